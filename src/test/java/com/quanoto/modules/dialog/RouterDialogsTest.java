package com.quanoto.modules.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.allania.base.router.Routes;
import com.quanoto.modules.net.LocalApiServer;
import com.taobao.android.AliUrlImageView;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Dialogs of com.quanoto.modules.dialog opened in place by the page router (/native/dialog/<type>?float=false). */
@RunWith(RobolectricTestRunner.class)
public class RouterDialogsTest {
    // the start sets the app's host (KLBaseConfig.Host) to store.example: the router's parsers take only its links
    private static final String DIALOGS = "https://m.store.example/native/dialog/";

    // job: Agreement / service-upgrade dialogs, simpleDialog: shows the message; its button closes it and, with closePage, the screen
    @Test
    public void simpleDialogShowsMessageAndClosesPage() throws Exception {
        Consent.agree();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get(); // the screen the dialog stands on
        Routes.open(from, DIALOGS + "simpleDialog?float=false&message=Saved&positive=OK&closePage=true");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.hm)).getText().toString());
        assertFalse(from.isFinishing());
        dialog.findViewById(R.id.hj).performClick();
        LocalApiServer.idleUntil(() -> !dialog.isShowing());
        assertTrue(from.isFinishing());
    }

    // job: WeChat contact / ID dialogs, add_uping_wechat: the upline's WeChat QR code is asked of the server and shown
    @Test
    public void uplineWechatShowsServerQrCode() throws Exception {
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            String qr = server.url + "/qr/upline.png";
            server.answer("/api/shop/wechat/getUpingWechat", "{\"code\":0,\"body\":{\"upingWechatCode\":\"" + qr + "\"}}");
            Routes.open(from, DIALOGS + "add_uping_wechat?float=false");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("GET", server.await("/api/shop/wechat/getUpingWechat").method);
            AliUrlImageView code = dialog.findViewById(R.id.qr);
            LocalApiServer.idleUntil(() -> qr.equals(code.getImageUrl()));
        }
    }

    // job: Share interdiction dialog: the server's tasks (/api/shopSelfBuy/upgradeProgress) fill its two rows; an unfinished task shows it
    @Test
    public void interdictionShowsServerTasks() throws Exception {
        Consent.agree();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shopSelfBuy/upgradeProgress", "{\"code\":0,\"body\":{\"title\":\"Sharing locked\",\"isTaskCompleted\":false,"
                    + "\"schedule\":[{\"taskTitle\":\"Invite 3\",\"button\":\"Invite\"},{\"taskTitle\":\"Buy 1\",\"button\":\"Shop\"}]}}");
            Routes.open(from, DIALOGS + "interdiction?float=false&source=share");
            assertTrue(server.await("/api/shopSelfBuy/upgradeProgress").query.contains("source=share"));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            LocalApiServer.idleUntil(() -> Views.shows(dialog, "Buy 1"));
            assertTrue(Views.shows(dialog, "Invite 3") && Views.shows(dialog, "Sharing locked"));
        }
    }
}
