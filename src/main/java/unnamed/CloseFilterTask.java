/*
 * Does no background work; all of its work runs in onPostExecute on the UI thread. There it hides
 * filterPanel with a scale-down animation, slides the header, inner and ad layouts back to offset
 * 0, clears ImageConstants.selectedEffect and shows bottomPanel again.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.sweetface.facecamera.livefilter.selfie.R;
import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetFaceMain;

/**
 * Closes the editor's filter strip without applying the preview: restores the top of undoStack,
 * or shows no image when there is none.
 */
public final class CloseFilterTask extends AsyncTask<Void, Void, Void> {
    private final SweetFaceMain main;

    public CloseFilterTask(SweetFaceMain main) {
        this.main = main;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        main.filterPanel.startAnimation(AnimationUtils.loadAnimation(main.getApplicationContext(), R.anim.scale_down));
        main.filterPanel.setVisibility(View.GONE);
        main.headerLayout.animate().translationY(0);
        main.innerLayout.animate().translationY(0);
        main.adLayout.animate().translationY(0);
        ImageConstants.selectedEffect = 0;
        main.bottomPanel.setVisibility(View.VISIBLE);
        // The top of undoStack is a file path, so decoding it discards any filter preview on
        // screen. An empty stack leaves currentBitmap null, which clears mainImage.
        main.currentBitmap = main.undoStack.empty() ? null : BitmapFactory.decodeFile(main.undoStack.peek());
        main.mainImage.setImageBitmap(main.currentBitmap);
        // Runs after the bitmap is set, so the fit is measured on the restored image.
        main.fitImageToScreen();
    }
}
