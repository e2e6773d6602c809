/*
 * Compresses the given bitmap into the given file as JPEG on a background thread. Then, on the UI
 * thread, it returns the path to the caller of SkinSmoothningActivity under "myResult" with
 * RESULT_OK, and closes the activity with a slide-out animation.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.sweetface.facecamera.livefilter.selfie.R;
import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SkinSmoothningActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the smoothed bitmap to file and returns its path as "myResult".
 */
public class SaveSmoothedImageTask extends AsyncTask<Void, Void, Void> {
    private final SkinSmoothningActivity activity;
    private final File file;
    private final Bitmap bitmap;

    public SaveSmoothedImageTask(SkinSmoothningActivity activity, File file, Bitmap bitmap) {
        this.activity = activity;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // try-with-resources closes the stream even if compress throws. An IOException from
        // opening or writing is only printed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The result is set whether or not the write succeeded.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("myResult", file.getAbsolutePath()));
        activity.finish();
        // Called right after finish, so the exit runs slide_out and the screen underneath gets no
        // enter animation.
        activity.overridePendingTransition(0, R.anim.slide_out);
    }
}
