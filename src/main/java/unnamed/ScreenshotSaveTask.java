/*
 * Saves StickerOperationActivity's capture into the given file as PNG in the background, then sets
 * "myResult22" to the path with RESULT_OK and finishes the activity. A null bitmap skips both the
 * write and the result, so the caller receives the default RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.StickerOperationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the sticker screen's capture to file as PNG and returns its path as "myResult22". A
 * null capture (it failed) finishes without a result.
 */
public class ScreenshotSaveTask extends AsyncTask<Void, Void, Void> {
    private final StickerOperationActivity activity;
    private final File file;
    private final Bitmap bitmap;

    public ScreenshotSaveTask(StickerOperationActivity activity, File file, Bitmap bitmap) {
        this.activity = activity;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so compress ignores the quality of 100 and keeps any
                // transparency.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (bitmap != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("myResult22", file.getAbsolutePath()));
        }
        // Runs in both cases, so this screen always closes.
        activity.finish();
    }
}
