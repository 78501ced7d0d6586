package com.allania.star.share.yiupin.newarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.star.initial.service.InitializeService;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.allania.star.share.yiupin.R;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import app.util.ScreenUtils;
import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.newarch.model.QRShareData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.image3.ImageLoader;

/** The QR share card, opened through the app's QR share channel (109). */
@RunWith(RobolectricTestRunner.class)
public class ShareQrDialogTest {

    // Job "QR share card": with the goods picture already loaded (the rich card), the channel opens the card with the
    // goods' title and price, and its row of share options.
    @Test
    public void qrChannelOpensTheRichCard() throws Exception {
        Activity splash = LoginActivityTest.start();
        QRShareData qr = new QRShareData(new ShareMeta.BaseShareData());
        qr.style = 4;
        qr.linkUrl = "https://m.shop.example/goods/7";
        qr.qrImgUrl = "https://img.example/tea.jpg";
        qr.qrTitle = "Green tea tin";
        qr.currentPrice = 88.5f;
        ShareMeta meta = new ShareMeta();
        meta.details.put(109, qr);
        // the goods picture is in the memory cache, as once the goods detail has shown it
        Uri picture = Uri.parse(ImageLoader.buildImageUrl(qr.qrImgUrl, ScreenUtils.getScreenWidth(), 0, 85));
        BitmapMemoryCacheKey key = new BitmapMemoryCacheKey(picture.toString(), null, RotationOptions.autoRotate(),
                ImageDecodeOptions.defaults(), new SimpleCacheKey(picture.toString()), null, null);
        Fresco.getImagePipeline().getBitmapMemoryCache().cache(key, CloseableReference.of(new CloseableStaticBitmap(
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), bitmap -> { }, ImmutableQualityInfo.FULL_QUALITY, 0)));
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(picture));

        try (LocalApiServer server = LocalApiServer.start()) {
            // the app info the card reads (the market-price switch), as the init service fetches it
            server.answer("/api/application", "{\"code\":0,\"body\":{\"market_price_switch\":0}}");
            Intent init = new Intent(splash, InitializeService.class).setAction(InitializeService.INITIALIZE_ACTION)
                    .putExtra(InitializeService.EXTRA_APP_INITIALIZE, false);
            Robolectric.buildIntentService(InitializeService.class, init).create().get().onHandleIntent(init);
            PhoneLogin.waitFor(() -> InitializationAppInfo.getInitialAppInfoJsonCache().contains("market_price_switch"));

            ShareChannelBridge.getInstance().shareTo(splash, 109, meta);
            Dialog card = ShadowDialog.getLatestDialog();
            assertTrue(card.isShowing());
            assertEquals("Green tea tin", ((TextView) card.findViewById(R.id.goods_title)).getText().toString());
            assertEquals("88.50", ((TextView) card.findViewById(R.id.goods_curr_price)).getText().toString());
            assertNotNull(((RecyclerView) card.findViewById(R.id.option_container)).getAdapter());
        } finally {
            // puts back the process-wide state: the cached picture and the app info copy (reread from the next test's store)
            Fresco.getImagePipeline().evictFromMemoryCache(picture);
            InitializationAppInfo.saveInitialAppInfoJson(new JSONObject());
        }
    }
}
