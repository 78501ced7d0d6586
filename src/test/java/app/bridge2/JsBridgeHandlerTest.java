/*
 * Drives native JS-bridge actions the way a page does: a map of action and params goes to the
 * JsBridge registered in ConfigHolder, and a callback records what comes back. The first test
 * covers clipboard copy, QR image creation, and a goods update forwarded to the event hub. It also
 * covers fallback to a same-named observer and false for an unknown action. The other tests cover
 * update_user_info success and failure, and check_open_push opening the push prompt in
 * FloatActivity. Each test goes through the app start first, so the bridge and its services are
 * registered.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.MainProcessStart;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.HomeDialogLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.FloatDialogLifecycle;
import app.dialog.NativeDialogRouterTest;
import app.initial.InitialRegistryTest;
import app.util.ScreenUtils;
import bridgeapi.JsBridge;
import config.ConfigHolder;
import event.EventCallback;
import event.EventCenter;
import jscallback.JsCallback;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

/** Native JS-bridge actions: a page's call through the JsBridge that the start puts into ConfigHolder. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlerTest {

    /** What a page's callback got: results and "error:code". */
    private static final class Answers implements JsCallback {
        /**
         * A copy-on-write list lets a callback add from another thread while the test polls the
         * list.
         */
        final List<Object> got = new CopyOnWriteArrayList<>();

        @Override
        public void onResult(Object data) {
            got.add(data == null ? "null" : data);
        }

        @Override
        public void onError(String errorCode, String msg) {
            // Only the code is kept, so assertions compare text such as "error:-1001" and ignore
            // the message.
            got.add("error:" + errorCode);
        }
    }

    /**
     * Builds the call map a page sends, whose params may be null. The bridge is looked up by its
     * Kotlin class among ConfigHolder's services, and it may answer at once or later through the
     * callback.
     */
    private static Answers call(String action, Map<String, Object> params) {
        Map<String, Object> call = new HashMap<>();
        call.put("action", action);
        call.put("params", params);
        Answers answers = new Answers();
        JsBridge bridge = (JsBridge) ConfigHolder.getInstance().getServices().get(JvmClassMappingKt.getKotlinClass(JsBridge.class));
        bridge.handle(call, answers);
        return answers;
    }

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value, so params("width", 120, "height", 120) gives two
        // entries. An odd count throws when reading the missing last value.
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    // job: native JS-bridge actions copyContent, createQRImage, eventUpdateGoods; other actions fall back to observers
    @Test
    public void nativeActionsAndObserverFallback() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        Context app = RuntimeEnvironment.getApplication();

        // copyContent is checked by its effect, the clipboard's primary clip, not by its answer.
        call("copyContent", params("content", "code 8848"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Answers qr = call("createQRImage", params("link", "https://m.shop.example/x", "width", 120, "height", 120));
        BitmapDrawable image = (BitmapDrawable) qr.got.get(0);
        // The requested width is taken as dp: the bitmap must be as wide as ScreenUtils' truncated
        // pixel conversion of 120.
        assertEquals(ScreenUtils.dpToPxTruncated(120), image.getBitmap().getWidth());

        // the goods update reaches the event hub as bizEvent (through the start's EventBus reporter)
        List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
        // Only bizEvent entries are kept, each copied into a new map so later changes to the hub's
        // map cannot alter what the test reads.
        EventCallback listener = (event, p) -> {
            if ("bizEvent".equals(event)) events.add(new HashMap<>(p));
        };
        EventCenter.getHub().register(listener);
        try {
            Answers goods = call("eventUpdateGoods", params("goodsId", "g1", "shopPrice", 9.5, "isOnShelf", 0));
            // The event reaches the hub after the call returns, so the test idles until one
            // arrives before reading the answer and the event.
            LocalApiServer.idleUntil(() -> !events.isEmpty());
            assertEquals(true, goods.got.get(0));
            assertEquals("updateGoods", events.get(0).get("biz"));
            Map<?, ?> data = (Map<?, ?>) events.get(0).get("data");
            assertEquals("g1", data.get("goodsId"));
            // isOnShelf is read through Number, so the check holds whatever numeric type the event
            // carries for the 0 passed in.
            assertEquals(0, ((Number) data.get("isOnShelf")).intValue());
        } finally {
            // Unregistering in finally stops the listener from collecting events in later tests
            // even when an assertion fails.
            EventCenter.getHub().unregister(listener);
        }

        // no native handler: the H5 observer of that name takes it; neither: false
        call("toast", params("message", "saved"));
        // toast has no native handler, so the H5 observer of that name handles it, and its effect
        // is the latest toast text.
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // Null params are accepted, and an action with neither a native handler nor an observer
        // answers false.
        assertEquals(false, call("no_such_action", null).got.get(0));
    }

    // job: update_user_info as the home page calls it: the user from /api/user gives the rights float ball
    @Test
    public void updateUserInfoGivesTheFloatBall() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            // The rights ball in the user answer must come back as a float map: the image becomes
            // float.icon, and the jump link becomes the url of a GlobalToUrlEvent.
            server.answer("/api/user", "{\"code\":0,\"body\":{\"userBasicInfo\":{\"nickname\":\"Nick\",\"identityType\":1},"
                    + "\"commonRightBallInfo\":{\"jumpLink\":\"https://m.shop.example/rights\",\"rightsBallImage\":\"https://img.example/ball.png\"}}}");
            List<Map<String, ?>> floats = new CopyOnWriteArrayList<>();
            // The float arrives through a Kotlin function that must return Unit. It comes after
            // the request completes, hence the idleUntil below.
            new HomeDialogLogic().updateUserInfo(false, floatData -> {
                floats.add(floatData);
                return Unit.INSTANCE;
            });
            LocalApiServer.idleUntil(() -> !floats.isEmpty());
            assertEquals("https://img.example/ball.png", ((Map<?, ?>) floats.get(0).get("float")).get("icon"));
            Map<?, ?> event = (Map<?, ?>) floats.get(0).get("event");
            assertEquals("GlobalToUrlEvent", event.get("type"));
            assertEquals("https://m.shop.example/rights", ((Map<?, ?>) event.get("params")).get("url"));
        }
    }

    // update_user_info's error path: the server's failure reaches the page as its code
    @Test
    public void updateUserInfoFailureReachesThePage() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            // A non-zero code makes the bridge call onError with that code, so the first answer
            // reads "error:-1001".
            server.answer("/api/user", "{\"code\":-1001,\"msg\":\"busy\"}");
            Answers answers = call("update_user_info", null);
            LocalApiServer.idleUntil(() -> !answers.got.isEmpty());
            assertEquals("error:-1001", answers.got.get(0));
        }
    }

    // job: check_open_push queues the push-tc dialog, which FloatActivity shows while notifications are off
    @Test
    public void checkOpenPushShowsThePromptInFloatActivity() throws Exception {
        Activity top = MainProcessStart.agree(); // the page calls from the screen on top
        boolean queueAdded = NativeDialogRouterTest.queueOnThisApp();
        Context app = RuntimeEnvironment.getApplication();
        // Set before the call so the action sees notifications off when it queues the prompt.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Answers answers = call("check_open_push", null);
        // The action answers true at once; the prompt itself is shown by the FloatActivity it
        // starts.
        assertEquals(true, answers.got.get(0));
        Intent floating = WebWeexStart.nextStarted(top);
        assertNotNull(floating);
        assertEquals(FloatActivity.class.getName(), floating.getComponent().getClassName());
        assertEquals("push-tc", floating.getData().getLastPathSegment());

        // After the reset, getLatestDialog can only return the dialog this FloatActivity shows.
        ShadowDialog.reset();
        ActivityController<FloatActivity> shown = Robolectric.buildActivity(FloatActivity.class, floating).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertNotNull(prompt.findViewById(R.id.open_push_btn));
        // closing the prompt closes the float screen, which frees the queue for the next dialog
        prompt.findViewById(R.id.imageView_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();
        // Removed only when this test registered it, so a registration made earlier stays in
        // place.
        if (queueAdded) RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(FloatDialogLifecycle.INSTANCE);
    }
}
