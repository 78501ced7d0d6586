/*
 * Opens the main screen from the shop link and clicks its third tab, so the store home loads from
 * a local server whose answer has an empty wxName. A prompt with an upload button must then be
 * showing. Clicking upload must close it and start FloatActivity on a link whose last path segment
 * is upload_wechat and whose type is shop. The class runs with the tab shadows from
 * MainScreenTest, because the test clicks a tab of the TabWidget.
 */
package dialog.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabWidget;

import com.allania.base.router.Routes;
import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.main.controller.MainActivity;
import com.quanoto.modules.main.controller.MainScreenTest;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** WeChat prompt of the shop tab: a store without a WeChat ID is asked for one; "upload" opens the upload dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainScreenTest.RealTabHost.class, MainScreenTest.RealTabSpec.class})
public class WechatPromptDialogTest {

    // job: WeChat-ID dialogs, prompt: the shop tab finds no WeChat ID on the store and prompts; upload opens the upload dialog
    @Test
    public void shopWithoutWechatIdIsPromptedToUploadOne() throws Exception {
        Activity splash = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            // An empty wxName, not a missing one, is the case that must bring up the prompt.
            server.answer("/api/storeHome", "{\"code\":0,\"body\":{\"storeBaseInfo\":{\"nickName\":\"Shop\",\"wxName\":\"\"}}}");
            Intent intent = Routes.open(splash, "https://m.shop.example/youpin-shop-key");
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TabWidget tabs = main.findViewById(android.R.id.tabs);
            // Index 2 is the third tab, the shop tab; clicking it is what requests the store home.
            tabs.getChildTabViewAt(2).performClick();
            // Confirms the tab really asked for the store home before waiting for its dialog.
            server.await("/api/storeHome");
            Dialog[] prompt = new Dialog[1];
            // Polls until the latest dialog is the prompt, recognised by its upload button, since
            // another dialog could be latest first. The one-element array lets the lambda hand
            // back the dialog it found.
            LocalApiServer.idleUntil(() -> (prompt[0] = ShadowDialog.getLatestDialog()) != null
                    && prompt[0].findViewById(R.id.textView_upload) != null);
            assertTrue(prompt[0].isShowing());

            prompt[0].findViewById(R.id.textView_upload).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(prompt[0].isShowing());
            // the upload link opens the upload dialog
            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FloatActivity.class.getName(), upload.getComponent().getClassName());
            // The link's last path segment picks the dialog, and its type query, shop here, picks
            // which kind of ID is uploaded.
            assertEquals("upload_wechat", upload.getData().getLastPathSegment());
            assertEquals("shop", upload.getData().getQueryParameter("type"));
        }
    }
}
