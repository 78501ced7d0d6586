package com.quanoto.modules.unifiedIdentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.allania.base.router.Routes;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WeChat-ID upload dialog via the page router's /native/dialog/upload_wechat: the typed ID goes to the shop's settings. */
@RunWith(RobolectricTestRunner.class)
public class UploadWeChatIdDialogTest {
    // the start sets the app's host (KLBaseConfig.Host) to store.example: the router's parsers take only its links
    private static final String DIALOG = "https://m.store.example/native/dialog/upload_wechat?float=false";

    private static Dialog submit(Activity from, LocalApiServer server, String reply) throws Exception {
        server.answer("/api/storeInfo/modify", reply);
        Routes.open(from, DIALOG);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.m3)).setText("wx_shop_9");
        dialog.findViewById(R.id.ab1).performClick();
        assertEquals("wxName=wx_shop_9", server.await("/api/storeInfo/modify").query);
        return dialog;
    }

    // job: WeChat contact / ID dialogs: the shop owner's WeChat ID is saved to the shop settings; a saved ID closes the dialog
    @Test
    public void savedIdClosesDialog() throws Exception {
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            Dialog dialog = submit(from, server, "{\"code\":0,\"body\":{\"success\":true}}");
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
        }
    }

    // job: WeChat contact / ID dialogs: a refused save keeps the dialog open for another try
    @Test
    public void refusedSaveKeepsDialogOpen() throws Exception {
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            Dialog dialog = submit(from, server, "{\"code\":0,\"body\":{\"success\":false}}");
            LocalApiServer.idleUntil(() -> "微信号上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertTrue(dialog.isShowing());
        }
    }
}
