package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The editor's GPU state: the current filter and the on-screen renderer that draws through it.
 */
public final class AppState {
    public GPUImageFilter filter = new GPUImageFilter();
    /**
     * The renderer starts on the same default filter, and addFilter keeps the two in step.
     */
    public FilterRenderer renderer = new FilterRenderer(filter);

    public AppState(Context context) {
    }

    /** Makes f the current filter; the renderer takes it on its next frame. */
    public void addFilter(GPUImageFilter f) {
        filter = f;
        renderer.setFilter(f);
    }
}
