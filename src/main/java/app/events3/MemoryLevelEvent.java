/*
 * Holds an int level; dispatch passes it to onMemoryLevel for each MemoryLevelListener that
 * notifyAll walks.
 */
package app.events3;

public final class MemoryLevelEvent implements AbsDispatcher.Notifier<MemoryLevelDispatcher.MemoryLevelListener> {
    public final int level;

    @Override
    public final void dispatch(final MemoryLevelDispatcher.MemoryLevelListener listener) {
        listener.onMemoryLevel(level);
    }

    public MemoryLevelEvent(final int level) {
        this.level = level;
    }
}
