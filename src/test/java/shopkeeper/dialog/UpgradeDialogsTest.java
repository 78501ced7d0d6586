/*
 * Opens native dialog URLs through AppRouter from an activity that has agreed in the main process,
 * while a local server answers the progress and trigger endpoints. open routes the URL, idles the
 * main looper so the dialog gets created, and returns the latest dialog. The tests check that the
 * URL's source reaches the progress request as a header, that a successful reply fills the dialog
 * and the trigger call reports a guideType, and that a failed reply closes the dialog.
 */
package shopkeeper.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** Shopkeeper upgrade-progress dialogs, opened by the native dialog router: progress from upgradeProgressV2. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogsTest {
    private static final String PROGRESS = "/api/shopSelfBuy/upgradeProgressV2";
    private static final String TRIGGER = "/api/updateToTriggered";

    /**
     * Takes whichever dialog was created last, so it must run right after routing, before anything
     * else opens a dialog.
     */
    private static Dialog open(Activity from, String url) {
        new AppRouter(from).route(url).start();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // job: be_shopkeeper asks for the progress of its source, fills title, text and buttons, reports guide type 11
    @Test
    public void upgradeDialogShowsTheServersProgress() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            // The title carries HTML markup; the description check below shows it is rendered
            // rather than shown raw.
            server.answer(PROGRESS, "{\"code\":0,\"body\":{\"windowTitle\":\"Be a shopkeeper\",\"title\":\"Two <b>steps</b> left\","
                    + "\"imageTitle\":\"Gift\",\"buttonList\":[{\"text\":\"Go\"},{\"text\":\"Later\"}]}}");
            server.answer(TRIGGER, "{\"code\":0,\"body\":{}}");
            Dialog dialog = open(from, "https://m.shop.example/native/dialog/be_shopkeeper?float=false&source=beOfficialShopkeeper");
            // await returns the request made to the progress path; its source header equals the
            // URL's source parameter.
            assertEquals("beOfficialShopkeeper", server.await(PROGRESS).header("source"));
            TextView title = dialog.findViewById(R.id.textView_title);
            // The title is filled only after the reply arrives, so the test idles until it appears
            // instead of reading it at once.
            LocalApiServer.idleUntil(() -> "Be a shopkeeper".contentEquals(title.getText()));
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_layout).getVisibility());
            assertEquals("Two steps left", ((TextView) dialog.findViewById(R.id.textView_description)).getText().toString());
            assertEquals("Gift", ((TextView) dialog.findViewById(R.id.textView_image_title)).getText().toString());
            LinearLayout buttons = dialog.findViewById(R.id.layout_button);
            // One child per buttonList entry, in order: two entries give two children, with
            // "Later" second.
            assertEquals(2, buttons.getChildCount());
            assertEquals("Later", ((TextView) buttons.getChildAt(1)).getText().toString());
            // be_shopkeeper with source beOfficialShopkeeper reports guideType 11.
            assertEquals("11", server.await(TRIGGER).header("guideType"));
        }
    }

    // job: a failed progress request closes the dialog instead of showing an empty one
    @Test
    public void failedProgressClosesTheDialog() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            // A code of -1 with a msg is the failed reply that should close the dialog.
            server.answer(PROGRESS, "{\"code\":-1,\"msg\":\"no\"}");
            Dialog dialog = open(from, "https://m.shop.example/native/dialog/interdiction?float=false&source=ban");
            server.await(PROGRESS);
            // The close follows the asynchronous reply, so the test polls until the dialog stops
            // showing.
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
        }
    }

    // job: be_shopkeeper_failed reports the guide type of its stage (downgrade -> 14)
    @Test
    public void failedUpgradeReportsItsStage() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer(PROGRESS, "{\"code\":0,\"body\":{\"windowTitle\":\"Not this time\",\"title\":\"\"}}");
            server.answer(TRIGGER, "{\"code\":0,\"body\":{}}");
            open(from, "https://m.shop.example/native/dialog/be_shopkeeper_failed?float=false&source=downgrade");
            // be_shopkeeper_failed with source downgrade reports 14, unlike the 11 sent by
            // be_shopkeeper.
            assertEquals("14", server.await(TRIGGER).header("guideType"));
        }
    }
}
