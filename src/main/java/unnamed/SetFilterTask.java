/*
 * A Runnable that passes its stored filter to its stored FilterRenderer when run. Nothing happens
 * at construction, so the caller chooses the thread by where it runs it.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Hands a filter to the renderer when run.
 */
public final class SetFilterTask implements Runnable {
    private final FilterRenderer renderer;
    private final GPUImageFilter filter;

    public SetFilterTask(FilterRenderer renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.setFilter(filter);
    }
}
