/*
 * Holds an int level; dispatch passes it to onTrimLevelHigh, while TrimLevelLowEvent routes the
 * same kind of value to onTrimLevelLow.
 */
package app.events3;

public final class TrimLevelHighEvent implements AbsDispatcher.Notifier<TrimLevelDispatcher.TrimLevelListener> {
    public final int level;

    @Override
    public final void dispatch(final TrimLevelDispatcher.TrimLevelListener listener) {
        listener.onTrimLevelHigh(level);
    }

    public TrimLevelHighEvent(final int level) {
        this.level = level;
    }
}
