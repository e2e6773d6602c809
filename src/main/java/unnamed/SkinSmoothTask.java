/*
 * Decodes the file at the activity's imagePath in the background and runs skinSmooth.smooth on it
 * with the level and brightness given at construction. On the UI thread it stores the result in
 * smoothedBitmap and shows it in imageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SkinSmoothningActivity;

/**
 * Smooths and brightens the original image of SkinSmoothningActivity into smoothedBitmap and
 * shows it.
 */
public class SkinSmoothTask extends AsyncTask<Void, Void, Bitmap> {
    private final SkinSmoothningActivity activity;
    private final int level;
    private final float brightness;

    public SkinSmoothTask(SkinSmoothningActivity activity, int level, float brightness) {
        this.activity = activity;
        this.level = level;
        this.brightness = brightness;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // The image is decoded from imagePath on every run, so repeated runs start from the
        // unedited file and their effects do not stack.
        return activity.skinSmooth.smooth(BitmapFactory.decodeFile(activity.imagePath), level, brightness);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.smoothedBitmap = bitmap;
        activity.imageView.setImageBitmap(bitmap);
    }
}
