package unnamed;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * GPUImage's vignette with the given centre and colour, starting at 0.3 and ending at 0.75.
 */
public class VignetteFilter extends GPUImageVignetteFilter {
    /**
     * Only start and end are fixed here; centre and colour are passed through unchanged.
     */
    public VignetteFilter(PointF center, float[] color) {
        super(center, color, 0.3f, 0.75f);
    }
}
