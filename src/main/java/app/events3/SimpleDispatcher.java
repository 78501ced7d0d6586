/*
 * Its register accepts only SimpleListener objects.
 */
package app.events3;

public final class SimpleDispatcher extends AbsDispatcher<SimpleDispatcher.SimpleListener> {
    public interface SimpleListener
    {
        void onSimpleEvent();
    }
}
