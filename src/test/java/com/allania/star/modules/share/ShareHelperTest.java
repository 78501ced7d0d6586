package com.allania.star.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.webview.QuanotoWebview;
import com.allania.star.sdk.webview.WebPage;
import com.allania.star.sdk.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing from an H5 page: the page's "shareAppMessage" opens the shop-share dialog with the registered channels, and the picked channel shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private static final String PAGE_SHARE = "{\"sheet_config\":{},\"sheet_title\":\"Share\",\"title\":\"Goods\","
            + "\"link\":\"https://163.shop.example/goods/5.html\",\"channel_config\":[{\"share_channel\":\"share_copylink\",\"share_type\":1}]}";

    private WebviewActivity activity;

    /** Opens an H5 page, lets it call shareAppMessage and returns the dialog screen it starts. */
    private Intent pageAsksToShare() throws Exception {
        activity = WebPage.open(WebPage.route("https://m.shop.example/act/share.html"));
        QuanotoWebview webView = WebPage.webView(activity);
        webView.getWebJsManager().dispatchEvent(activity, "shareAppMessage", -1, JSONObject.parseObject(PAGE_SHARE), (c, t, data) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the share dialog opens", dialog);
        return dialog;
    }

    // job: web-page share helpers (shareAppMessage -> ShareHelper.showShareDialog opens the shop-share dialog route with the page's channels)
    @Test
    public void shareAppMessageOpensShopShareDialog() throws Exception {
        String dialog = pageAsksToShare().toUri(0);
        assertTrue(dialog, dialog.contains("shop_share"));
        assertTrue(dialog, dialog.contains("share_copylink"));
    }

    // job: share channels (copy link: picking it in the page's share dialog copies the page link)
    @Test
    public void copyLinkChannelCopiesThePageLink() throws Exception {
        Intent dialog = pageAsksToShare();
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("result", 108));
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull("something was copied", clipboard.getPrimaryClip());
        assertEquals("https://163.shop.example/goods/5.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
