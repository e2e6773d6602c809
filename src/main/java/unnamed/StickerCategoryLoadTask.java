package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.Toast;

import com.sweetface.facecamera.livefilter.selfie.R;
import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.StickerOperationActivity;

/**
 * Finds the faces in the sticker screen's photo into ImageConstants.cachedItems behind its
 * progress dialog, then places a sticker on each face, or adds one plain sticker when none.
 */
public class StickerCategoryLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * FaceDetector reports at most this many faces.
     */
    private static final int MAX_FACES = 10;
    private final StickerOperationActivity activity;
    private final String path;

    public StickerCategoryLoadTask(StickerOperationActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected void onPreExecute() {
        // Shown before detection starts and dismissed first thing in onPostExecute.
        activity.alertDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The photo comes from activity.mPath. The path field is only the sticker placed
        // afterwards.
        Bitmap photo = BitmapFactory.decodeFile(activity.mPath);
        // FaceDetector needs RGB_565 and an even width; dropping the odd last column keeps photo pixels.
        int w = photo.getWidth() & ~1;
        int h = photo.getHeight();
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        new Canvas(image).drawBitmap(photo, 0, 0, null);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        // found counts the filled slots, and entries past it stay null.
        int found = new FaceDetector(w, h, MAX_FACES).findFaces(image, faces);
        SparseArray<ImageItem> items = new SparseArray<>();
        for (int i = 0; i < found; i++) {
            PointF mid = new PointF();
            faces[i].getMidPoint(mid);
            float eyes = faces[i].eyesDistance();
            // Eyes 40 px apart around mid (200, 300) give a 100 x 120 box at (150, 252).
            float width = eyes * 2.5f;
            float height = eyes * 3f;
            // Eyes sit at 40% of the box height, the box centred across them.
            items.put(i, new ImageItem(new PointF(mid.x - width / 2, mid.y - height * 0.4f), width, height));
        }
        // Replaces the whole cache on each run, keyed 0 to found - 1.
        ImageConstants.cachedItems = items;
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.alertDialog.dismiss();
        // Read on the main thread after doInBackground has set the cache.
        if (ImageConstants.cachedItems.size() > 0) {
            activity.placeStickers(path);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.nf, Toast.LENGTH_SHORT).show();
            activity.addStickerView(path);
        }
    }
}
