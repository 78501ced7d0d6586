package com.allania.star.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.webview.QuanotoWebview;
import com.allania.star.sdk.webview.WebPage;
import com.allania.star.sdk.webview.WebviewActivity;

import com.allania.star.share.yiupin.R;
import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing from an H5 page: the page's "shareAppMessage" opens the shop-share dialog with the registered channels, and the picked channel shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private static final String PAGE_SHARE = "{\"sheet_config\":{},\"sheet_title\":\"Share\",\"title\":\"Goods\","
            + "\"link\":\"https://163.shop.example/goods/5.html\",\"channel_config\":[{\"share_channel\":\"share_copylink\",\"share_type\":1}]}";

    private WebviewActivity activity;

    /** Opens an H5 page, lets it call shareAppMessage and returns the dialog screen it starts. */
    private Intent pageAsksToShare(String share) throws Exception {
        activity = WebPage.open(WebPage.route("https://m.shop.example/act/share.html"));
        QuanotoWebview webView = WebPage.webView(activity);
        webView.getWebJsManager().dispatchEvent(activity, "shareAppMessage", -1, JSONObject.parseObject(share), (c, t, data) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the share dialog opens", dialog);
        return dialog;
    }

    // job: web-page share helpers (shareAppMessage -> ShareHelper.showShareDialog opens the shop-share sheet with the page's channels)
    @Test
    public void shareAppMessageOpensShopShareDialog() throws Exception {
        Intent sheet = pageAsksToShare(PAGE_SHARE);
        String dialog = sheet.toUri(0);
        assertTrue(dialog, dialog.contains("shop_share"));
        assertTrue(dialog, dialog.contains("share_copylink"));
        assertEquals(FloatActivity.class.getName(), sheet.getComponent().getClassName());
        ShadowDialog.reset();
        Robolectric.buildActivity(FloatActivity.class, sheet).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // job: share channels (copy link: picking it in the page's share dialog copies the page link)
    @Test
    public void copyLinkChannelCopiesThePageLink() throws Exception {
        Intent dialog = pageAsksToShare(PAGE_SHARE);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("result", 108));
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull("something was copied", clipboard.getPrimaryClip());
        assertEquals("https://163.shop.example/goods/5.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // job: share channels (save: picking "save images and text" copies the page's paste text and offers the WeChat
    // material sheet, whose tap answers that WeChat is not installed; with no images, as an image's copy to the album
    // closes a ParcelFileDescriptor, which Robolectric can't on JDK 17 without --add-opens java.base/java.io)
    @Test
    public void saveImagesChannelCopiesTextAndOffersWechat() throws Exception {
        Intent dialog = pageAsksToShare("{\"sheet_config\":{},\"title\":\"Goods\",\"link\":\"https://163.shop.example/goods/5.html\","
                + "\"channel_config\":[{\"share_channel\":\"share_save_imgs\",\"share_type\":1}],"
                + "\"save_imgs_context\":{\"pasteText\":\"Goods 5, today only\",\"imgs\":[]}}");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("result", 114));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        LocalApiServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_material_for_wx_window) != null);
        assertEquals("Goods 5, today only", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.share_material_for_wx_window).performClick();
        assertEquals("抱歉，您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    // job: web-page share helpers (a sheet title with "&" in it reaches the dialog whole)
    @Test
    public void sheetTitleWithAmpersandReachesTheDialog() throws Exception {
        Intent sheet = pageAsksToShare(PAGE_SHARE.replace("\"Share\"", "\"Tea & Cake\""));
        assertEquals("Tea & Cake", sheet.getData().getQueryParameter("title"));
    }

    // job: share channels (backing out of the dialog, which returns no intent, shares nothing)
    @Test
    public void backingOutOfTheDialogSharesNothing() throws Exception {
        Intent dialog = pageAsksToShare(PAGE_SHARE);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNull(clipboard.getPrimaryClip());
    }
}
