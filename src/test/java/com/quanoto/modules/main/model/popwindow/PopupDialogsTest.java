/*
 * Opens each /native/dialog link inline through AppRouter from an agreed activity, takes the
 * latest dialog from ShadowDialog, and clicks its views. Tests that call the server start
 * LocalApiServer in try-with-resources and register a canned JSON per path. They then either await
 * the recorded hit or idle until the dialog or a toast changes. open builds the link and drains
 * the main looper. webView searches a view tree for the page a dialog embeds.
 */
package com.quanoto.modules.main.model.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.base.router.Routes;
import com.quanoto.modules.brick.component.dinamicx.YpDXActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;
import android.widget.TextView;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** Goods price-update, service-upgrade, protocol, shop-share, share-select and invite dialogs, opened inline by their /native/dialog links, against the app's own server. */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {

    /**
     * Returns the most recently shown dialog. It relies on the route showing its dialog once the
     * main looper idles; if nothing new showed, an older dialog would be returned.
     */
    private static Dialog open(Activity from, String dialog) {
        // The dialog argument carries its own query string, which is appended as is.
        new AppRouter(from).route("https://m.shop.example/native/dialog/" + dialog).start();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // job: price_update: the user picks "update prices" or "keep prices", then "next" shelves the list with that choice
    @Test
    public void priceUpdateShelvesTheListWithTheChosenPrices() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shopGoodsCollection/addGoodsCollectionToShop", "{\"code\":0,\"msg\":\"ok\",\"body\":{\"data\":\"L-9\"}}");
            // listId 9 from this query is what later shows up as the "id" header of the shelving
            // request.
            Dialog dialog = open(from, "price_update?float=false&listId=9&update=2&main=5&onlyShelves=true");
            assertTrue(dialog.isShowing());
            // The price choice is clicked before the action button because the request that button
            // sends carries the choice.
            dialog.findViewById(R.id.button_2).performClick(); // update prices
            dialog.findViewById(R.id.action_button).performClick();
            // The dialog closes after the request completes. The test waits for that, then reads
            // the recorded hit.
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
            LocalApiServer.Hit hit = server.await("/api/shopGoodsCollection/addGoodsCollectionToShop");
            assertEquals("9", hit.header("id"));
            assertEquals("true", hit.header("overwritePrice"));

            // Clearing the recorded hits makes the await below see the second request rather than
            // the first.
            server.hits.clear();
            // The first dialog has closed, so a fresh one is opened for the "keep prices" choice.
            Dialog keep = open(from, "price_update?float=false&listId=9&update=2&main=5&onlyShelves=true");
            keep.findViewById(R.id.button_1).performClick(); // keep prices
            keep.findViewById(R.id.action_button).performClick();
            LocalApiServer.idleUntil(() -> !keep.isShowing());
            assertEquals("false", server.await("/api/shopGoodsCollection/addGoodsCollectionToShop").header("overwritePrice"));
        }
    }

    // job: upgrade_tp_service: agreeing signs the new agreement; the dialog closes only when the server confirms
    @Test
    public void agreeingSignsTheNewServiceAgreement() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            // data false is the server refusing the signing, which must leave the dialog open.
            server.answer("/api/storeInfo/realName/submitNewAgreement", "{\"code\":0,\"body\":{\"data\":false}}");
            Dialog dialog = open(from, "upgrade_tp_service?float=false&isOldSignAgreement=false");
            assertTrue(((TextView) dialog.findViewById(R.id.textView_description)).getText().toString().startsWith("因星禾服务升级，用户需"));
            dialog.findViewById(R.id.textView_agree).performClick();
            server.await("/api/storeInfo/realName/submitNewAgreement");
            // The failure is observed through the toast text; polling for it avoids a fixed sleep.
            LocalApiServer.idleUntil(() -> "网络不乖了，请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue("a refused signing keeps the dialog", dialog.isShowing());

            // Registering the same path again gives the second click data true, and only then does
            // the dialog close.
            server.answer("/api/storeInfo/realName/submitNewAgreement", "{\"code\":0,\"body\":{\"data\":true}}");
            dialog.findViewById(R.id.textView_agree).performClick();
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * A depth-first search that returns the first WebView found, or null if the tree has none. The
     * protocol page sits somewhere inside content_layout.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // job: protocol_webview shows the protocol page under its title; close dismisses it
    @Test
    public void protocolDialogShowsThePage() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        // The page URL is encoded so that it survives as a single query value.
        Dialog dialog = open(from, "protocol_webview?float=false&title=Terms&url=" + android.net.Uri.encode("https://m.shop.example/protocol/service.html"));
        assertTrue(dialog.isShowing());
        assertEquals("Terms", ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
        WebView page = webView(dialog.findViewById(R.id.content_layout));
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The check is a prefix match ending in "?" because the dialog appends parameters. Passing
        // loaded as the message shows the actual URL if the assert fails.
        assertTrue(loaded, loaded.startsWith("https://m.shop.example/protocol/service.html?")); // with the app's device parameters
        dialog.findViewById(R.id.imageView_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    // job: shop_share with no options offers copy-link and save-picture; copy-link puts the shop's short link on the clipboard and closes
    @Test
    public void shopShareCopiesTheShopLink() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shortLink", "{\"code\":0,\"body\":{\"shortUrl\":\"https://s.shop.example/x7\"}}");
            Dialog dialog = open(from, "shop_share?float=false&nickName=Lily&storeShareUrl=" + android.net.Uri.encode("https://m.shop.example/shop/7"));
            RecyclerView options = dialog.findViewById(R.id.share_options);
            // With no options parameter, the sheet offers exactly two items.
            assertEquals(2, options.getAdapter().getItemCount());
            // The first laid-out child is the copy-link option; its title is checked before it is
            // clicked.
            View copyLink = options.getChildAt(0);
            assertEquals("复制链接", ((TextView) copyLink.findViewById(R.id.share_option_title)).getText().toString());
            copyLink.performClick();
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
            // The shop URL is sent encoded in the short-link query, so "shop%2F7" checks that its
            // path got through.
            assertTrue(server.await("/api/shortLink").query.contains("shop%2F7"));
            ClipboardManager clipboard = (ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard holds the server's shortUrl, not the long shop link.
            assertEquals("https://s.shop.example/x7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    // shop_share without a shop link closes with a notice and copies nothing
    @Test
    public void shopShareWithoutLinkCopiesNothing() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        ClipboardManager clipboard = (ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE);
        // Seeding the clipboard lets an unchanged "before" prove that nothing was copied.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", "before"));
        Dialog dialog = open(from, "shop_share?float=false&nickName=Lily");
        RecyclerView options = dialog.findViewById(R.id.share_options);
        // This is the first option, clicked with no storeShareUrl in the link.
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("未获取到分享链接，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("before", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // shop_share with an empty options list still opens on both routers; the app router's sheet offers the shop's options
    @Test
    public void shopShareWithEmptyOptionsOpens() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        // %5B%5D is an encoded empty JSON array, and the sheet still lists two options.
        Dialog dialog = open(from, "shop_share?float=false&nickName=Lily&options=%5B%5D");
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.share_options)).getAdapter().getItemCount());
        // Routes.open is the other router; its sheet is told apart by having the a78 view.
        Routes.open(from, "https://m.store.example/native/dialog/shop_share?float=false&options=%5B%5D");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing() && sheet.findViewById(R.id.a78) != null);
    }

    // job: share_select (after topicListShare): "batch save" opens the batch-save page with the list, once storage is allowed
    @Test
    public void shareSelectBatchSaveOpensTheBatchPage() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        Activity page = WebWeexStart.openPage("https://m.shop.example/activity/topic.html");
        // Storage is granted before the dialog opens, so batch save is not held back waiting for
        // permission.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = open(page, "share_select?float=false&listId=9");
        dialog.findViewById(R.id.id_batch_save).performClick();
        // nextStarted polls up to 40 times, 50 ms apart, because the start may go through the
        // router's worker thread.
        Intent batch = WebWeexStart.nextStarted(page);
        assertEquals(YpDXActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals("batchSavePage", batch.getStringExtra("pageKey"));
        // listId 9 from the dialog link is passed on to the batch page as the string extra.
        assertEquals("9", batch.getStringExtra("listId"));
        assertFalse(dialog.isShowing());
    }

    // job: bb_invite asks the server for the invitation poster and shows the shop owner and the QR code of the sign-up link
    @Test
    public void inviteShowsThePosterFromTheServer() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            // The canned poster answer fills the name, the tip and the registerUrl used for the QR
            // code.
            server.answer("/api/buildInvitationPoster", "{\"code\":0,\"body\":{\"shopkeeperName\":\"Lily\",\"shopkeeperDesc\":\"Best picks\","
                    + "\"shopkeeperTip\":\"Scan to join\",\"registerUrl\":\"https://m.shop.example/register?inviter=7\"}}");
            Dialog dialog = open(from, "bb_invite?float=false");
            // Awaiting the hit confirms the request was sent. The answer lands later, so the name
            // is polled next.
            server.await("/api/buildInvitationPoster");
            TextView name = dialog.findViewById(R.id.textView_name);
            LocalApiServer.idleUntil(() -> "Lily".equals(name.getText().toString()));
            assertEquals("Scan to join", ((TextView) dialog.findViewById(R.id.textView_tip)).getText().toString());
            // The QR view must hold a BitmapDrawable, which checks that an image was set from the
            // answer.
            assertTrue(((ImageView) dialog.findViewById(R.id.imageView_qr_code)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        }
    }
}
