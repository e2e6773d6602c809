package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

/**
 * GPUImage's monochrome at full intensity in the given colour.
 */
public class MonochromeFilter extends GPUImageMonochromeFilter {
    public MonochromeFilter(float[] color) {
        // The colour array goes to GPUImage as given.
        super(1.0f, color);
    }
}
