/*
 * Swaps a recording handler into the static DefaultTrackHandler slot and pushes a built activity
 * onto the app's activity stack. It then tracks one action with the application context and one
 * with none, and checks what reached the handler. A finally block restores both shared statics, so
 * later tests see the original handler and stack.
 */
package app.track;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.quanoto.modules.track.BaseAction;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracked actions reach the handler set at start, with the top activity standing in for a missing context. */
@RunWith(RobolectricTestRunner.class)
public class TrackDispatcherTest {
    @Test
    public void forwardsActionsToTheStartHandler() {
        List<Object> sent = new ArrayList<>();
        // Kept so the finally block can put the shared static back.
        TrackHandler before = DefaultTrackHandler.trackHandler;
        DefaultTrackHandler.trackHandler = new TrackHandler() { // as InitTask sets TrackManager
            @Override
            public void init(Application app) {
            }

            @Override
            public void send(Context context, BaseAction action) {
                sent.add(context);
                sent.add(action);
            }
        };
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getActivities().add(top); // as BaseActivity does
        BaseAction click = new BaseAction();
        BaseAction exposure = new BaseAction();
        try {
            TrackDispatcher.track(RuntimeEnvironment.getApplication(), click);
            // With a null context the dispatcher must fall back to the top of ActivityStack, which
            // is why top was pushed first.
            TrackDispatcher.track(null, exposure);
        } finally {
            DefaultTrackHandler.trackHandler = before;
            ActivityStack.getActivities().remove(top);
        }

        // Entries come as context then action, in call order: the application with click, then the
        // pushed activity with exposure.
        assertEquals(List.of(RuntimeEnvironment.getApplication(), click, top, exposure), sent);
    }
}
