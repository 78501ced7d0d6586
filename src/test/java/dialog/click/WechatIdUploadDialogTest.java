/*
 * Exercises the upload_wechat dialog opened through AppRouter: a typed ID is sent to a local
 * server, and cancel asks before giving up. openAndSubmit routes the URL, idles the main looper so
 * the dialog exists, fills the ID field, clicks sure and returns the dialog for the checks.
 * Without a type, the ID goes to /api/storeInfo/modify as the wxName header; with type=identity it
 * goes to /api/shop/wechat/saveWxNoInfo as accountWxNo. An accepted save closes the dialog with a
 * toast. A refused one shows the server's desc as a toast and leaves the dialog open.
 */
package dialog.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** WeChat-ID upload dialog (/native/dialog/upload_wechat): the typed ID goes to the shop or identity API. */
@RunWith(RobolectricTestRunner.class)
public class WechatIdUploadDialogTest {

    private static Dialog openAndSubmit(Activity from, String url, String wechatId) {
        new AppRouter(from).route(url).start();
        // Idling runs the route's queued main-thread work, so getLatestDialog returns the upload
        // dialog rather than null or an older dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_wechat)).setText(wechatId);
        dialog.findViewById(R.id.textView_sure).performClick();
        return dialog;
    }

    // job: WeChat-ID dialogs, shop type: the ID is sent to /api/storeInfo/modify; a confirmed upload closes the dialog
    @Test
    public void shopIdIsUploadedAndTheDialogCloses() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/storeInfo/modify", "{\"code\":0,\"body\":{\"success\":true}}");
            // The ID has leading and trailing spaces, and the server must receive wx_shop_9, so
            // the input has to be trimmed before it is sent.
            Dialog dialog = openAndSubmit(from, "https://m.shop.example/native/dialog/upload_wechat?float=false", " wx_shop_9 ");
            // Still open right after the click, because it closes only once the server's answer is
            // handled.
            assertTrue(dialog.isShowing());
            assertEquals("wx_shop_9", server.await("/api/storeInfo/modify").header("wxName"));
            // Polls rather than idling once, because the dialog closes only after the answer comes
            // back from the server.
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
            assertEquals("微信号已上传至空间-设置", ShadowToast.getTextOfLatestToast());
        }
    }

    // job: WeChat-ID dialogs, identity type: a refused save keeps the dialog open for another try
    @Test
    public void refusedIdentityIdKeepsTheDialogOpen() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            // success is false although code is 0, and desc is the text the user must see.
            server.answer("/api/shop/wechat/saveWxNoInfo", "{\"success\":false,\"code\":0,\"desc\":\"taken\"}");
            Dialog dialog = openAndSubmit(from, "https://m.shop.example/native/dialog/upload_wechat?float=false&type=identity", "wx_me");
            assertEquals("wx_me", server.await("/api/shop/wechat/saveWxNoInfo").header("accountWxNo"));
            LocalApiServer.idleUntil(() -> "taken".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(dialog.isShowing());
            // The loading view must be gone, which leaves the dialog ready for another try.
            assertEquals(View.GONE, dialog.findViewById(R.id.loading_view).getVisibility());
        }
    }

    // job: WeChat-ID dialogs, cancel: "取消" asks whether to give up; "继续上传" keeps the dialog, "确定" closes both
    @Test
    public void cancelAsksThenGivesUp() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        // Routed without a server, because cancelling sends nothing.
        new AppRouter(from).route("https://m.shop.example/native/dialog/upload_wechat?float=false").start();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same upload dialog is used for both choices. 继续上传 must leave it showing, then 确定
        // must close it. The order matters because after 确定 the upload dialog is gone.
        for (String choice : new String[]{"继续上传", "确定"}) {
            dialog.findViewById(R.id.textView_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(Views.shows(ask.getWindow().getDecorView(), "放弃上传微信号？"));
            Views.withText(ask.getWindow().getDecorView(), choice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ask.isShowing());
            // The choice text serves as the assertion message. The dialog is expected to be
            // showing only after 继续上传.
            assertEquals(choice, choice.equals("继续上传"), dialog.isShowing());
        }
    }
}
