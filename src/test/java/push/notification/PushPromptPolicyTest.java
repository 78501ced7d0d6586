/*
 * Logs each PushPromptPolicy callback into heard as a string, then compares the sequence produced
 * by repeated showPushPrompt calls with interval 7. setUp attaches the Application to
 * AppContextHolder and clears PreferenceDbHelper.instance, so each test stores its prompt state in
 * a helper built for its own Application. The first test toggles the system notification switch on
 * the shadow NotificationManager. The second turns off the app's "receiver_push_message"
 * preference, then compares the HOME scene with another scene.
 */
package push.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.allania.star.biz.notification.model.NotificationItemInfo;

import java.util.ArrayList;
import java.util.List;

import app.share.AppContextHolder;
import app.util.PreferenceUtils;
import preference.PreferenceDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prompt shows once per interval while notifications are off, and at most three times on the home scene. */
@RunWith(RobolectricTestRunner.class)
public class PushPromptPolicyTest {
    private static final String HOME = "app首页";
    /**
     * Entries appear in call order, each naming the callback and the prompt type passed to it.
     */
    private final List<String> heard = new ArrayList<>();
    private final PushPromptPolicy.PromptCallback callback = new PushPromptPolicy.PromptCallback() {
        @Override
        public void onNotificationDisabled(NotificationItemInfo itemInfo, int type, PromptResult context) {
            heard.add("show " + type);
        }

        @Override
        public void onNotificationEnable() {
            heard.add("enabled");
        }

        @Override
        public void shouldNotShowDialogOrBanner(NotificationItemInfo itemInfo, int type, PromptResult context) {
            heard.add("hide " + type);
        }
    };
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        // Dropping the singleton makes the next getInstance build a helper against this test's
        // Application.
        PreferenceDbHelper.instance = null;
    }

    private void setSystemNotifications(boolean enabled) {
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
    }

    @Test
    public void promptsOncePerIntervalWhileNotificationsAreOff() {
        setSystemNotifications(false);

        // With notifications off, the first call shows type 1 and the second, within the interval,
        // is hidden.
        PushPromptPolicy.showPushPrompt(context, HOME, 7, callback);
        PushPromptPolicy.showPushPrompt(context, HOME, 7, callback);
        setSystemNotifications(true);
        // After the system switch is turned on, the policy reports enabled instead of a prompt.
        PushPromptPolicy.showPushPrompt(context, HOME, 7, callback);

        assertEquals(List.of("show 1", "hide 1", "enabled"), heard);
    }

    @Test
    public void homeCountLimitAndBannerScenes() {
        // The app-level switch is off while the system switch keeps its default, which gives
        // prompt type 0.
        PreferenceUtils.putBoolean("receiver_push_message", false);
        for (int i = 0; i < 4; i++) {
            PushPromptPolicy.showPushPrompt(context, HOME, 7, callback);
        }
        // Four calls give three prompts: the fourth HOME call produces no callback at all.
        assertEquals(List.of("show 0", "show 0", "show 0"), heard);

        heard.clear();
        setSystemNotifications(false);
        // This scene, with system notifications off, shows type 2 on both calls, so the repeat
        // check seen in the first test does not hold it back.
        PushPromptPolicy.showPushPrompt(context, "消息中心页", 7, callback);
        PushPromptPolicy.showPushPrompt(context, "消息中心页", 7, callback);
        assertEquals(List.of("show 2", "show 2"), heard);
    }
}
