package app.listener;

/**
 * Listener that ignores all clicks.
 */
public final class NoOpListener implements ClassifyItemClickListener {

    /**
     * Default delegate, so clicks are ignored until another listener is set.
     */
    @Override
    public final void onItemClick(String name, String value) {
    }
}
