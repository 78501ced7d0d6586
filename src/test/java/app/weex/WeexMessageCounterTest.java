/*
 * Hooks a WeexMessageCounter to a WXSDKInstance whose global event callback records the event name
 * with both counts. It sends one message-count broadcast and checks that exactly one formatted
 * event arrives.
 */
package app.weex;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.quanoto.modules.message.model.MessageCount;
import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.share.AppContextHolder;
import preference.PreferenceDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A message_count_change broadcast reaches the page as the global event AppMsgCount with both counts. */
@RunWith(RobolectricTestRunner.class)
public class WeexMessageCounterTest {
    @Test
    public void passesBroadcastCountsToWeex() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.attach(app); // as HTApplication does at start
        // Clearing the static instance keeps a helper built in an earlier test from being reused
        // here.
        PreferenceDbHelper.instance = null;
        List<String> events = new ArrayList<>();
        WXSDKInstance page = new WXSDKInstance(app) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                events.add(eventName + " " + params.get("strongMsgNum") + " " + params.get("weakMsgNum"));
            }
        };
        WeexMessageCounter counter = new WeexMessageCounter(app, page);
        // Registering twice must still yield one event per broadcast; the single-entry list at the
        // end checks that.
        counter.registerReceiver();
        counter.registerReceiver();
        // The shared MessageCount singleton is filled in and sent as the broadcast extra.
        MessageCount count = MessageCount.getInstance();
        count.setTotalStrongMessageNum(3);
        count.setTotalWeakHintMessageNum(5);

        app.sendBroadcast(new Intent("com.quanoto.message.message_count_change").putExtra("messageCount", count));
        // Ordinary broadcasts are delivered on the main looper, so it is idled before the events
        // are read.
        ShadowLooper.idleMainLooper();

        // The format is name, strong count, weak count: the 3 and 5 set above give "AppMsgCount 3
        // 5".
        assertEquals(List.of("AppMsgCount 3 5"), events);
    }
}
