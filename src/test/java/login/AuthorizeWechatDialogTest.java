package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** WeChat authorisation prompt (/native/dialog/wechat_empower): its button starts the WeChat login in authorise mode. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeWechatDialogTest {

    // job: authorisation prompts, WeChat: without WeChat on the device the user is told so and the prompt stays open
    @Test
    public void withoutWechatThePromptSaysSoAndStays() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        new AppRouter(from).route("https://m.shop.example/native/dialog/wechat_empower?float=false").start();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(from.getString(R.string.login_wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.loading_view).getVisibility());
        assertTrue(dialog.isShowing());
    }

    // job: authorisation prompts, WeChat: the page router's link (on the native host) opens the same prompt
    @Test
    public void pageRouterOpensThePrompt() throws Exception {
        Activity from = com.zalmefen.yiupin.Consent.agree();
        com.allania.base.router.Routes.open(from, "https://m.store.example/native/dialog/wechat_empower?float=false");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.image_example) instanceof com.quanoto.modules.brick.image.RemoteImageView);
    }
}
