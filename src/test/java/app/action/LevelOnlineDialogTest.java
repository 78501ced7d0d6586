/*
 * Checks the level_online popup for a user whose account answer carries a cold-boot level float.
 * Each test signs in against a local API server and waits until the account service keeps that
 * float. It then opens the popup twice. Routes.open with float=false gives a dialog that is read
 * at once. AppRouter only starts FloatActivity, whose dialog is read after that activity is built
 * from the captured intent.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.allania.base.router.Routes;

import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.crop.task.AppRouter;

/** The shop-level popup (level_online) for a user whose account answer carries a cold-boot level float. */
@RunWith(RobolectricTestRunner.class)
public class LevelOnlineDialogTest {

    /**
     * The float gives the level name and a commission of "15%", which the dialog shows as "15".
     * The second test removes shopGrowthValue from this answer.
     */
    private static final String USER = "{\"code\":0,\"body\":{\"userBasicInfo\":{\"nickname\":\"Nick\",\"phone\":\""
            + PhoneLogin.PHONE + "\"},\"coldBootFloat\":{\"title\":\"恭喜升级\",\"shopLevel\":\"3\",\"name\":\"金牌店主\","
            + "\"commissionInterest\":\"15%\",\"shopGrowthValue\":\"120\"}}}";

    /**
     * Used by both routes: the latest dialog must be showing, with the level name and the
     * commission without its percent sign.
     */
    private static void assertShowsTheLevel(Dialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals("金牌店主", ((TextView) dialog.findViewById(R.id.textView_level_name)).getText().toString());
        assertEquals("15", ((TextView) dialog.findViewById(R.id.textView_times)).getText().toString());
    }

    // job: level popup, through the page router (DialogRouterParser: HomeLevelDialog) and the native dialog router in
    // FloatActivity (LevelOnlineDialog); both show the same layout's level icon
    @Test
    public void levelPopupShowsTheColdBootLevelThroughBothRouters() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity from = signIn(server, USER);

            // Here the dialog is checked straight after the call, with no activity started and no
            // looper idled.
            Routes.open(from, "https://m.store.example/native/dialog/level_online?float=false");
            assertShowsTheLevel(ShadowDialog.getLatestDialog());

            // This route only starts an activity. Idling the main looper records the start, and
            // the captured intent must name FloatActivity before that activity is built to show
            // the dialog.
            new AppRouter(from).route("https://m.shop.example/native/dialog/level_online").start();
            shadowOf(Looper.getMainLooper()).idle();
            Intent floating = shadowOf(from).getNextStartedActivity();
            assertEquals(FloatActivity.class.getName(), floating.getComponent().getClassName());
            Robolectric.buildActivity(FloatActivity.class, floating).setup();
            assertShowsTheLevel(ShadowDialog.getLatestDialog());
        }
    }

    // a level float with neither "top" nor a growth value leaves the bottom line empty, through both routers
    @Test
    public void levelPopupWithoutGrowthValueLeavesTheBottomLineEmpty() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            // The leading comma is removed along with the field, so the JSON stays valid and the
            // float has no growth value.
            Activity from = signIn(server, USER.replace(",\"shopGrowthValue\":\"120\"", ""));

            Routes.open(from, "https://m.store.example/native/dialog/level_online?float=false");
            assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_description)).getText().toString());

            new AppRouter(from).route("https://m.shop.example/native/dialog/level_online").start();
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildActivity(FloatActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_description)).getText().toString());
        }
    }

    /** Signs in through the phone login, the server answering user, and waits until the cold-boot float is kept. */
    private static Activity signIn(LocalApiServer server, String user) throws Exception {
        // All answers are registered before submit so the login's requests find them. The given
        // user answer is registered after the ones from answerSmsAndUser.
        PhoneLogin.answerSmsAndUser(server);
        server.answer("/api/user", user);
        server.answer("/api/login", "{\"code\":0,\"body\":{\"token\":\"tk1\",\"accountId\":\"" + PhoneLogin.PHONE + "\"}}");
        Activity from = PhoneLogin.submit(server);
        // The popup reads the kept user, so routing before the cold-boot float is stored would
        // leave it nothing to show.
        PhoneLogin.waitFor(() -> {
            User kept = ServiceManager.getService(KulaAccountService.class).getUser();
            return kept != null && kept.coldBootFloat != null;
        });
        return from;
    }
}
