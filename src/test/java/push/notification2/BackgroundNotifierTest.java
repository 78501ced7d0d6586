package push.notification2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;
import com.quanoto.modules.boot.init.OuterStartAppActivity;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import pushcore.PushManager;
import app.util.ActivityStack;

/** In-app push popup, background side: with the app in the background a customer-service push becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundNotifierTest {

    // job: background push notification (BackgroundNotifier: 【title】 from the alert, the text after it, opens the outer start)
    @Test
    public void customerPushInBackgroundIsNotified() throws Exception {
        // the launcher has finished and its next screen is not opened: no screen of the app is showing
        Consent.agree();
        assertTrue(ActivityStack.getActivities().isEmpty());

        PushMessageBody body = new PushMessageBody();
        body.setAlert("【Service】You have a reply");
        PushMessageBodyContent content = new PushMessageBodyContent();
        content.setMsgId("cs-bg-1");
        content.setUrl("https://m.shop.example/service.html");
        content.setShowType(1); // customer-service message
        body.setPushMessageBodyContent(content);
        PushManager.listener.handleMessage(body);

        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 50 && manager.getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100); // built on the app's background notification thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Notification> shown = manager.getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Service", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You have a reply", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OuterStartAppActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://m.shop.example/service.html", open.getDataString());
    }
}
