package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** Native dialog router: /native/dialog/<name> opens the dialog inline (float=false) or in FloatActivity, queued. */
@RunWith(RobolectricTestRunner.class)
public class NativeDialogRouterTest {

    private boolean queueAdded;

    /**
     * The float-dialog queue listens to the Application of its first use (once a process): it is made to listen to this
     * test's one too, as it would on a device, where there is one Application. Returns whether it was added.
     */
    public static boolean queueOnThisApp() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        if (((List<?>) callbacks.get(app)).contains(FloatDialogLifecycle.INSTANCE)) return false;
        app.registerActivityLifecycleCallbacks(FloatDialogLifecycle.INSTANCE);
        return true;
    }

    /**
     * Runs send (which routes a dialog link from the screen on top), checks that it starts FloatActivity for the dialog
     * named type, shows that activity and hands its dialog to check; then ends it, which frees the queue.
     */
    public static void floatDialogShows(Activity top, String type, Runnable send, Consumer<Dialog> check)
            throws Exception {
        boolean added = queueOnThisApp();
        try {
            send.run();
            Intent floating = WebWeexStart.nextStarted(top);
            assertEquals(FloatActivity.class.getName(), floating.getComponent().getClassName());
            assertEquals(type, floating.getData().getLastPathSegment());
            ShadowDialog.reset();
            ActivityController<FloatActivity> shown = Robolectric.buildActivity(FloatActivity.class, floating).setup();
            check.accept(ShadowDialog.getLatestDialog());
            shown.pause().stop().destroy();
        } finally {
            if (added) RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(FloatDialogLifecycle.INSTANCE);
        }
    }

    @Before
    public void listenToThisApp() throws ReflectiveOperationException {
        queueAdded = queueOnThisApp();
    }

    @After
    public void stopListening() {
        if (queueAdded) RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(FloatDialogLifecycle.INSTANCE);
    }

    private static Dialog open(Activity from, String url) {
        new AppRouter(from).route(url).start();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // WeChat-ID dialogs, inline through the router: the ID from the link is shown; "edit" opens the upload dialog
    @Test
    public void inlineDialogShowsTheWechatId() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        Dialog dialog = open(from, "https://m.shop.example/native/dialog/identity_wechat_id?float=false&wechatId=wx_shop_1");
        assertTrue(dialog.isShowing());
        assertEquals("wx_shop_1", ((TextView) dialog.findViewById(R.id.textView_wechat_id)).getText().toString());

        dialog.findViewById(R.id.textView_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent upload = shadowOf(from).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("upload_wechat", upload.getData().getLastPathSegment());
        assertEquals("identity", upload.getData().getQueryParameter("type"));
    }

    // queued float dialogs: the second waits until the first FloatActivity is gone
    @Test
    public void queuedFloatDialogsOpenOneAfterAnother() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        new AppRouter(from).route("https://m.shop.example/native/dialog/level_online?queue=true").start();
        new AppRouter(from).route("https://m.shop.example/native/dialog/save_complete?queue=true").start();
        shadowOf(Looper.getMainLooper()).idle();
        Intent first = shadowOf(from).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("level_online", first.getData().getLastPathSegment());
        assertNull("the second waits", shadowOf(from).getNextStartedActivity());

        ActivityController<FloatActivity> floating = Robolectric.buildActivity(FloatActivity.class, first).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        floating.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Intent second = shadowOf(from).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("save_complete", second.getData().getLastPathSegment());
        Robolectric.buildActivity(FloatActivity.class, second).setup().pause().stop().destroy(); // frees the queue
    }

    // Authorisation prompts: "authorise" on the phone prompt sends the shop setting
    @Test
    public void phonePromptSendsTheAuthorisation() throws Exception {
        // agreed first: the start reads the route host from the base URL once
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shopConfig/updateShopConfig", "{\"code\":0,\"body\":true}");
            Dialog dialog = open(from, "https://m.shop.example/native/dialog/phone_empower?float=false");
            dialog.findViewById(R.id.textView_authorize).performClick();
            LocalApiServer.Hit hit = server.await("/api/shopConfig/updateShopConfig");
            String sent = hit.body + "&" + hit.query;
            assertTrue(sent, sent.contains("type=20") && sent.contains("configValue=1"));
        }
    }
}
