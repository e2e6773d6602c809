package unnamed;

/**
 * Deletes the renderer's image texture when run.
 */
public final class ReleaseImageTask implements Runnable {
    private final FilterRenderer renderer;

    public ReleaseImageTask(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        // Touches GL state, so it has to run on the renderer's GL thread.
        renderer.deleteImage();
    }
}
