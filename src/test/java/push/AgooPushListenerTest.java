/*
 * Drives the main-process push start task, then feeds messages either through
 * YiupinAgooService.onMessage or straight into PushManager.listener. startPush saves the global
 * listener, resets PushManager.started so the task installs a PushMessageHandler, and restore puts
 * the saved listener back after each test. The first test checks that a repeated message id gives
 * a single system notification and that a userUpdate event starts the initialize service. The
 * second checks that a customer-service push to a logged-in user on a foreground page shows a
 * popup and posts no notification.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allania.star.sdk.push.agoo.YiupinAgooService;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.LoginPhoneActivity;
import com.allania.star.search.ui.SearchKeyActivity;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.base.app.process.ProcessConst;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.MainProcessStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import app.bridge2.ProcessEntryTask;
import app.popup.PushMessagePopup;
import app.util.ActivityStack;
import pushcore.PushManager;

/** Agoo messages reach push.PushMessageHandler, the listener that the start's push task installs. */
@RunWith(RobolectricTestRunner.class)
public class AgooPushListenerTest {
    /**
     * Holds the static listener seen before startPush replaced it, so restore can put it back.
     */
    private PushMessageListener before;

    /** Push started by the start's own task (ProcessEntryTask(1)), as the app's start runs it. */
    private Application startPush() throws Exception {
        // Read before the task runs, since the task overwrites this static field with its own
        // handler.
        before = PushManager.listener;
        PushManager.started = false; // as after notifications were turned off, so the task starts push again
        // Runs entry task 1 for the main process; the assertion after it confirms that this call
        // installed the handler.
        new ProcessEntryTask(1).runForProcess(ProcessConst.MAIN_PROCESS);
        assertTrue(PushManager.listener instanceof PushMessageHandler);
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs after every test, failed ones included, so the handler installed here does not stay in
     * PushManager for other tests.
     */
    @After
    public void restore() {
        PushManager.listener = before;
    }

    /**
     * Polls the shadow notification manager until at least atLeast notifications exist or 50
     * rounds of 100 ms pass, idling the main looper each round so posted work can run.
     */
    private static List<Notification> shown(Application app, int atLeast) throws InterruptedException {
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 50 && manager.getAllNotifications().size() < atLeast; i++) {
            Thread.sleep(100); // notifications are built on the app's background thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Extra pause once the loop ends: with atLeast 1 the loop exits on the first notification,
        // and this wait lets a duplicate arrive so that a count of exactly one means something.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getAllNotifications();
    }

    // job: push message handling + system notifications (duplicate ids dropped, user-update extras start the service)
    @Test
    public void agooMessageShowsOneNotificationAndUserUpdateStartsService() throws Exception {
        MainProcessStart.agree();
        Application app = startPush();
        YiupinAgooService service = Robolectric.setupService(YiupinAgooService.class);
        String body = "{\"title\":\"Sale\",\"text\":\"50% off\",\"url\":\"https://m.shop.example/sale.html\"}";
        // The same id "agoo-1" is sent twice with the same body; the handler is expected to drop
        // the second, so shown finds one notification.
        service.onMessage(service, new Intent().putExtra("id", "agoo-1").putExtra("body", body));
        service.onMessage(service, new Intent().putExtra("id", "agoo-1").putExtra("body", body));

        List<Notification> shown = shown(app, 1);
        assertEquals(1, shown.size());
        assertEquals("Sale", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("50% off", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Empties the queue of started services so the next read returns the one the userUpdate
        // message starts, not one begun by the start task.
        while (shadowOf(app).getNextStartedService() != null) { } // drop services the start began
        service.onMessage(service, new Intent().putExtra("id", "agoo-2").putExtra("body",
                "{\"title\":\"Account\",\"text\":\"updated\",\"exts\":{\"showType\":\"dialog\",\"eventType\":\"userUpdate\"}}"));
        // Read right after onMessage with no idling, so the test expects the service to be started
        // within that call.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals("com.allania.star.initial.service.InitializeService", update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("extra.app.update.user", false));
    }

    /**
     * Builds a body with no url; the alert supplies the popup text and showType 1 marks it as
     * customer service.
     */
    private static PushMessageBody customerPush(String msgId) {
        PushMessageBody body = new PushMessageBody();
        body.setAlert("【Service】You have a reply");
        PushMessageBodyContent content = new PushMessageBodyContent();
        content.setMsgId(msgId);
        content.setShowType(1); // customer-service message
        body.setPushMessageBodyContent(content);
        return body;
    }

    // job: in-app push popup (logged in, app in the foreground: the popup over the top page, no notification)
    @Test
    public void customerPushInForegroundShowsPopup() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            LoginPhoneActivity login = PhoneLogin.logIn(server);
            // Opens the search page from its native URL so it is the top activity when the push
            // arrives.
            SearchKeyActivity page = LoginActivityTest.route(login,
                    "https://m.shop.example/native/youpin-search-key.html", SearchKeyActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            // Push starts only after login and the page are up, so the handler sees a logged-in
            // user with the app in the foreground.
            Application app = startPush();
            PushManager.listener.handleMessage(customerPush("cs-2"));
            shadowOf(Looper.getMainLooper()).idle();

            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup instanceof PushMessagePopup);
            assertTrue(popup.isShowing());
            assertEquals("【Service】You have a reply", ((TextView) popup.getContentView()
                    .findViewById(R.id.dialog_push_message_tv_content)).getText().toString());
            // The page is still last in ActivityStack: the popup sits over it and no new screen
            // was opened.
            assertEquals(page, ActivityStack.getActivities().get(ActivityStack.getActivities().size() - 1));
            // shown waits out its full poll before returning an empty list, so this confirms no
            // notification was posted.
            assertTrue(shown(app, 1).isEmpty());
        }
    }
}
