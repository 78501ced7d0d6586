package com.quanoto.modules.unifiedIdentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.allania.base.router.Routes;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The identity WeChat-ID dialog, opened by the page router's link /native/dialog/identity_wechat_id. */
@RunWith(RobolectricTestRunner.class)
public class IdentityWechatIdDialogTest {

    // job: WeChat contact / ID dialogs, identity_wechat_id: the link's ID shows; its close button closes it
    @Test
    public void linkShowsTheWechatId() throws Exception {
        Consent.agree();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get(); // the screen the dialog stands on
        Routes.open(from, "https://m.store.example/native/dialog/identity_wechat_id?float=false&wechatId=wx_me");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("wx_me", ((TextView) dialog.findViewById(R.id.ab_)).getText().toString());
        dialog.findViewById(R.id.aac).performClick();
        LocalApiServer.idleUntil(() -> !dialog.isShowing());
    }
}
