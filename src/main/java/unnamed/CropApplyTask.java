/*
 * Runs CropSaveTask.save on SweetSnapCrop's cropped image in the background. Then, on the UI
 * thread, it returns the saved path to the caller as a RESULT_OK extra and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetSnapCrop;

/**
 * Saves SweetSnapCrop's crop like CropSaveTask and returns its path as "myResult".
 */
public class CropApplyTask extends AsyncTask<Void, Void, String> {
    private final SweetSnapCrop activity;

    public CropApplyTask(SweetSnapCrop activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // getCroppedBitmap runs on the background thread here, not on the UI thread.
        return CropSaveTask.save(activity, activity.cropImageView.getCroppedBitmap());
    }

    @Override
    protected void onPostExecute(String path) {
        // save returns the path whether or not the write succeeded, so the caller always gets a
        // path.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("myResult", path));
        activity.finish();
    }
}
