/*
 * Checks the marketing popup. A marketing-window answer handed to MarketingWindowCallback must
 * start FloatActivity on the marketing_window path. Its dialog shows the banner, opens the link on
 * tap and finishes the screen on close. The same answer is fed three times with popUpCount 2, so
 * two shows start FloatActivity and the third starts nothing. The float-dialog lifecycle callbacks
 * are registered on this application for the test when missing and removed at the end.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.quanoto.modules.debugpanel.DebugPanelActivity;
import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;
import com.zalmefen.yiupin.MainProcessStart;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.HomeDialogLogic;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.MarketingWindowCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.dialog.FloatDialogLifecycle;
import app.dialog.NativeDialogRouterTest;

/**
 * Marketing popup: the home page's marketing-window answer (handed to its callback; the request itself goes to a fixed
 * https host) opens marketing_window in FloatActivity, at most popUpCount times a day.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingDialogTest {

    /**
     * Feeds the window map as the success of the "request_marketing_window" request. It returns
     * the next activity started from top, or null when the callback started none.
     */
    private static Intent answer(Activity top, Map<String, Object> window) throws InterruptedException {
        new MarketingWindowCallback(new HomeDialogLogic()).onSuccess("request_marketing_window", window);
        return WebWeexStart.nextStarted(top);
    }

    // job: member / marketing popups (marketing_window: banner from the data, its link opens; shown popUpCount times)
    @Test
    public void marketingWindowShowsItsBannerTwiceADay() throws Exception {
        Activity top = MainProcessStart.agree();
        // queueAdded tells whether this test registered FloatDialogLifecycle, so the finally block
        // unregisters it only in that case.
        boolean queueAdded = NativeDialogRouterTest.queueOnThisApp();
        Map<String, Object> window = new HashMap<>();
        // The same map, with the same md5, is reused for every answer, so the shows add up against
        // popUpCount 2.
        window.put("md5", "m1");
        window.put("popUpCount", 2);
        window.put("scm", "scm-1");
        window.put("imageUrl", "https://img.example/banner.png");
        window.put("linkUrl", "https://m.shop.example/native/debug_panel.html");
        try {
            for (int shown = 0; shown < 2; shown++) {
                Intent floating = answer(top, window);
                assertNotNull("showing " + (shown + 1), floating);
                assertEquals(FloatActivity.class.getName(), floating.getComponent().getClassName());
                assertEquals("marketing_window", floating.getData().getLastPathSegment());

                // After the reset, getLatestDialog returns this round's dialog rather than the one
                // left by the previous round.
                ShadowDialog.reset();
                ActivityController<FloatActivity> controller = Robolectric.buildActivity(FloatActivity.class, floating).setup();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                dialog.findViewById(R.id.imageView).performClick();
                Intent link = WebWeexStart.nextStarted(controller.get());
                assertEquals(DebugPanelActivity.class.getName(), link.getComponent().getClassName());
                // Closing must finish FloatActivity. The controller then drives it through pause,
                // stop and destroy before the next answer.
                dialog.findViewById(R.id.imageView_close).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(controller.get().isFinishing());
                controller.pause().stop().destroy();
            }
            assertNull("popUpCount reached", answer(top, window));
        } finally {
            if (queueAdded) RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(FloatDialogLifecycle.INSTANCE);
        }
    }
}
