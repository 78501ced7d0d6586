package com.quanoto.modules.shopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Become-shopkeeper dialogs via /native/dialog/<type>: upgrade progress from the server, guide trigger reported. */
@RunWith(RobolectricTestRunner.class)
public class BeShopkeeperDialogTest {
    // the start sets the app's host (KLBaseConfig.Host) to store.example: the router's parsers take only its links
    private static final String DIALOG = "https://m.store.example/native/dialog/be_shopkeeper?float=false&source=beOfficialShopkeeper";

    // job: Become-shopkeeper dialog: shows the server's progress for the source and reports guide type 11
    @Test
    public void showsProgressAndReportsTrigger() throws Exception {
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shopSelfBuy/upgradeProgressV2", "{\"code\":0,\"body\":{\"windowTitle\":\"Be a shopkeeper\","
                    + "\"title\":\"Two steps left\",\"imageTitle\":\"Gift\",\"buttonList\":[{\"text\":\"Go\",\"action\":\"/native/x\"}]}}");
            server.answer("/api/updateToTriggered", "{\"code\":0,\"body\":{}}");
            Routes.open(from, DIALOG);
            assertEquals("beOfficialShopkeeper", server.await("/api/shopSelfBuy/upgradeProgressV2").header("source"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = dialog.findViewById(R.id.ab7);
            LocalApiServer.idleUntil(() -> "Be a shopkeeper".contentEquals(title.getText()));
            assertTrue(dialog.isShowing());
            assertEquals("guideType=11", server.await("/api/updateToTriggered").query);
        }
    }

    // job: Become-shopkeeper dialog: a failed progress request closes the dialog
    @Test
    public void closesWhenProgressFails() throws Exception {
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shopSelfBuy/upgradeProgressV2", "{\"code\":-1,\"msg\":\"no\"}");
            Routes.open(from, DIALOG);
            server.await("/api/shopSelfBuy/upgradeProgressV2");
            Dialog dialog = ShadowDialog.getLatestDialog();
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
        }
    }
}
