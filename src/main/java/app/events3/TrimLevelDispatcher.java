/*
 * Dispatcher for TrimLevelListener objects; TrimLevelLowEvent and TrimLevelHighEvent each call one
 * of its two methods.
 */
package app.events3;

public final class TrimLevelDispatcher extends AbsDispatcher<TrimLevelDispatcher.TrimLevelListener>
{
    public interface TrimLevelListener
    {
        void onTrimLevelLow(int level);

        void onTrimLevelHigh(int level);
    }
}
