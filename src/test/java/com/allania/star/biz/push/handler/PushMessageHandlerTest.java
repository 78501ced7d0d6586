/*
 * Drives Xiaomi pass-through messages through the receiver the manifest declares and inspects the
 * notifications the app posts. receiver() is public because PushCmdManagerTest reuses it. push()
 * sends a fixed sale message. shown() polls the shadow notification manager, because the
 * notification is not posted synchronously. The tests check that a repeated message id yields a
 * single notification and how the alert is split into a title and a text.
 */
package com.allania.star.biz.push.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.allania.star.sdk.push.xiaomi.XmPushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zalmefen.yiupin.MainProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** A vendor push reaches the app's push handler through the manifest's receiver and is shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {
    /** The Xiaomi receiver as the manifest declares it. */
    public static XmPushReceiver receiver(Application app) throws Exception {
        Intent byName = new Intent().setClassName(app.getPackageName(), XmPushReceiver.class.getName());
        String name = app.getPackageManager().queryBroadcastReceivers(byName, 0).get(0).activityInfo.name;
        // asSubclass fails fast unless the resolved class is a BroadcastReceiver; only then is its
        // no-argument constructor called and the result cast.
        return (XmPushReceiver) Class.forName(name).asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
    }

    private static void push(XmPushReceiver receiver, String msgId) {
        MiPushMessage message = new MiPushMessage();
        message.setMessageId(msgId);
        // The alert carries its title in 【】 ahead of the text; the first test expects it split
        // into the title "Flash sale" and the text "Ends tonight".
        message.setContent("{\"alert\":\"【Flash sale】Ends tonight\",\"pushMessageBodyContent\":"
                + "{\"showType\":0,\"url\":\"https://m.shop.example/sale.html\"}}");
        receiver.onReceivePassThroughMessage(RuntimeEnvironment.getApplication(), message);
    }

    private static List<Notification> shown(Application app) throws InterruptedException {
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls up to 50 times at 100 ms each, about 5 seconds, idling the main looper every
        // round, and stops as soon as anything is posted.
        for (int i = 0; i < 50 && manager.getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100); // the notification is built on the app's background thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra 300 ms gives a second, unwanted notification time to arrive before the list is
        // read, so a duplicate is caught rather than missed.
        Thread.sleep(300);
        return manager.getAllNotifications();
    }

    // jobs: vendor push receivers (Xiaomi) + push message display (system notification, duplicates dropped)
    @Test
    public void vendorMessageShowsOneNotification() throws Exception {
        MainProcessStart.agree();
        Application app = RuntimeEnvironment.getApplication();
        XmPushReceiver receiver = receiver(app);
        push(receiver, "m1");
        // The same id m1 is sent twice; the single notification asserted below shows that the
        // repeat is dropped.
        push(receiver, "m1");

        List<Notification> shown = shown(app);
        assertEquals(1, shown.size());
        assertEquals("Flash sale", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ends tonight", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // job: push message display: an alert without 【】 leaves the message's own title and text shown
    @Test
    public void plainAlertKeepsTitleAndText() throws Exception {
        MainProcessStart.agree();
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setMessageId("m2");
        // description equals the alert, so the text assertion cannot tell which field supplied it;
        // only the title assertion shows that the message's own title was kept.
        message.setContent("{\"alert\":\"Ends tonight\",\"title\":\"Flash sale\",\"description\":\"Ends tonight\","
                + "\"pushMessageBodyContent\":{\"showType\":0,\"url\":\"https://m.shop.example/sale.html\"}}");
        receiver(app).onReceivePassThroughMessage(app, message);

        List<Notification> shown = shown(app);
        assertEquals(1, shown.size());
        assertEquals("Flash sale", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ends tonight", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
