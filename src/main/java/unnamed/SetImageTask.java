/*
 * A Runnable that, when run, gives its stored bitmap to its FilterRenderer with recycle set to
 * false, so the caller keeps ownership of the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Sets the renderer's image (not recycled) when run.
 */
public final class SetImageTask implements Runnable {
    private final FilterRenderer renderer;
    private final Bitmap bitmap;

    public SetImageTask(FilterRenderer renderer, Bitmap bitmap) {
        this.renderer = renderer;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        renderer.setImageBitmap(bitmap, false);
    }
}
