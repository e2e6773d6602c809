package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes photos sampled down to fit maxWidth x maxHeight (the screen size by default). One per app.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    public int maxWidth, maxHeight;
    /** The last decoded bitmap, held until release. */
    private Bitmap current;

    private ImageLoader() {
        // Fixed at first creation. A later rotation does not change these.
        maxWidth = ImageConstants.screenWidth();
        maxHeight = ImageConstants.screenHeight();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public Bitmap decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until both sides fit. 4000x3000 on 1080x1920 tries 1 and 2, then stops at 4
        // (1000x750).
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        // The options are reused, so inJustDecodeBounds must be cleared or decodeFile returns no
        // bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        current = BitmapFactory.decodeFile(path, options);
        return current;
    }

    /** Lets go of the loader's hold on the bitmap; the caller keeps using it, so it is not recycled. */
    public void release(Bitmap bitmap) {
        // Only the bitmap still held is dropped. Releasing an older one leaves the latest in
        // place.
        if (current == bitmap) {
            current = null;
        }
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
