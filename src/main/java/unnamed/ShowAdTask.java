/*
 * Shows a non-cancelable "Showing Ads" dialog before the background step and sleeps half a second
 * off the UI thread. It then dismisses the dialog and calls UnlockHelper.showAd with the raised
 * counter.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetFaceMain;

/**
 * The editor's "Showing Ads" pause: a short non-cancelable dialog, then the next paced ad.
 */
public final class ShowAdTask extends AsyncTask<Void, Void, Void> {
    private final SweetFaceMain main;
    private ProgressDialog dialog;

    public ShowAdTask(SweetFaceMain main) {
        this.main = main;
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(main);
        dialog.setTitle("Showing Ads");
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // isShowing covers the case where the dialog was already closed during the wait.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Pre-increment raises the counter before showAd reads it, so when the counter starts at 0
        // the first call passes 1.
        UnlockHelper.showAd(main, ++UnlockHelper.adCounter);
    }
}
