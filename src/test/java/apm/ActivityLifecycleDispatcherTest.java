/*
 * Checks that ApmImpl's lifecycle relay re-posts activity events to its registered listeners on
 * its own thread, named "Apm-Sec". It also checks that registering the same listener twice
 * delivers each event only once.
 */
package apm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** APM re-posts activity lifecycle events to its listeners on the Apm-Sec thread; a listener added twice hears once. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleDispatcherTest {
    @Test
    public void eventsReachListenersOnApmThread() {
        List<String> heard = new ArrayList<>();
        // A dynamic proxy records each callback's name, its thread, and whether its activity
        // argument is non-null. Its equals is identity and its hashCode is constant, so the second
        // registration can be recognised as the same listener.
        Application.ActivityLifecycleCallbacks listener = (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("equals")) return proxy == args[0];
                    if (method.getName().equals("hashCode")) return 1;
                    heard.add(method.getName() + " " + Thread.currentThread().getName() + " " + (args[0] != null));
                    return null;
                });
        ApmImpl apm = ApmImpl.InstanceHolder.instance;
        apm.post(new AddLifecycleCallbackTask(apm.lifecycle, listener));
        apm.post(new AddLifecycleCallbackTask(apm.lifecycle, listener));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        apm.lifecycle.onActivityCreated(activity, null);
        apm.lifecycle.onActivityStopped(activity);
        // Nothing is heard until the APM handler's looper is idled. Both registrations were posted
        // before the events, so the listener is in place when they are delivered.
        shadowOf(apm.handler.getLooper()).idle();
        assertEquals(List.of("onActivityCreated Apm-Sec true", "onActivityStopped Apm-Sec true"), heard);
    }
}
