package unnamed;

import android.graphics.PointF;

/**
 * A detected face box: top-left position and size, in photo pixels.
 */
public final class ImageItem {
    public float width, height;
    private final PointF position;

    public ImageItem(PointF position, float width, float height) {
        // The PointF is kept as given, not copied.
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public PointF getPosition() {
        return position;
    }
}
