/*
 * Holds an int level; dispatch passes it to onTrimLevelLow, the counterpart of TrimLevelHighEvent.
 */
package app.events3;

public final class TrimLevelLowEvent implements AbsDispatcher.Notifier<TrimLevelDispatcher.TrimLevelListener> {
    public final int level;

    @Override
    public final void dispatch(final TrimLevelDispatcher.TrimLevelListener listener) {
        listener.onTrimLevelLow(level);
    }

    public TrimLevelLowEvent(final int level) {
        this.level = level;
    }
}
