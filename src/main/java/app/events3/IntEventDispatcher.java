/*
 * Its register accepts only IntEventListener objects, which IntLongEvent calls.
 */
package app.events3;

public final class IntEventDispatcher extends AbsDispatcher<IntEventDispatcher.IntEventListener> {
    public interface IntEventListener
    {
        void onIntEvent(int value, long time);
    }
}
