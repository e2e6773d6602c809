package unnamed;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * GPUImage's renderer with orientation and scaling as public fields. rotation and scaleType hold
 * the enum ordinal + 1: rotation 1 = Rotation.NORMAL, scaleType 2 = ScaleType.CENTER_CROP (the defaults).
 */
public class FilterRenderer extends GPUImageRenderer {
    public boolean flipHorizontal, flipVertical;
    public int rotation = 1, scaleType = 2;

    public FilterRenderer(GPUImageFilter filter) {
        super(filter);
    }

    /** Applies the public fields; runs again when the surface size is set. */
    public void adjustImageScaling() {
        // values()[n - 1] turns the 1-based field back into the enum. 0 or a value past the enum's
        // end throws.
        setScaleType(GPUImage.ScaleType.values()[scaleType - 1]);
        setRotation(Rotation.values()[rotation - 1], flipHorizontal, flipVertical);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The public fields are applied before the base class handles the new size.
        adjustImageScaling();
        super.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        // Widened to public. Queued runnables run on the GL thread before the next frame.
        super.runOnDraw(runnable);
    }
}
