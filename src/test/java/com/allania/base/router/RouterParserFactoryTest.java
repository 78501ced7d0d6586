package com.allania.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.allania.base.widget.image.BannerImagePopActivity;
import com.quanoto.modules.boot.init.OuterStartAppActivity;
import com.quanoto.modules.brick.component.SingleFragmentActivity;
import com.quanoto.modules.dialog.FloatActivity;
import com.zalmefen.yiupin.Consent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Route URLs through the app's router (RouterMap, RouterParserFactory and the interceptors) to their screens. */
@RunWith(RobolectricTestRunner.class)
public class RouterParserFactoryTest {
    private Activity from;

    @Before
    public void start() {
        from = Consent.agree();
    }

    // Router dialog host: /native/dialog/<type> opens the transparent FloatActivity with the link.
    @Test
    public void dialogRouteOpensFloatActivity() throws Exception {
        String url = "https://m.store.example/native/dialog/home5_guide";
        Intent intent = Routes.open(from, url);
        assertEquals(FloatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, String.valueOf(intent.getData()));
    }

    // Goods detail link: /product/<id>.html opens the H5 goods detail page for that id.
    @Test
    public void goodsLinkOpensDetailPage() throws Exception {
        Intent intent = Routes.open(from, "https://m.store.example/product/123.html?sharer=7");
        assertNotNull(intent);
        String all = intent.toUri(0);
        assertTrue(all, all.contains("goods/detail-new") && all.contains("goodsId=123") && all.contains("sharer=7"));
    }

    // Message center link: opens the message-center fragment in a single-fragment screen.
    @Test
    public void messageLinkOpensMessageCenter() throws Exception {
        Intent intent = Routes.open(from, "https://m.store.example/youpin-message-key");
        assertEquals(SingleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getStringExtra("fragment_name"));
    }

    // Customer service links go through OuterStartAppActivity with their entryType.
    @Test
    public void customerLinkGoesThroughOuterStart() throws Exception {
        Intent intent = Routes.open(from, "http://im2.support.example/call.jsp?apitype=redirect&action=queue&entryType=3");
        assertEquals(OuterStartAppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("entry_type", -1));
    }

    // Image preview link: opens the full-screen gallery on the given image.
    @Test
    public void imagePreviewLinkOpensGallery() throws Exception {
        Intent intent = Routes.open(from,
                "https://m.store.example/image/preview?imgUrls=%5B%22http%3A%2F%2F127.0.0.1%2Fa.png%22%2C%22http%3A%2F%2F127.0.0.1%2Fb.png%22%5D&position=1");
        assertEquals(BannerImagePopActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getStringArrayListExtra("image_url_list").size());
    }

    // A host that only begins with the app's host is another site: its dialog link is not routed to the app's parsers.
    @Test
    public void dialogLinkOfAnotherHostIsNotParsed() throws Exception {
        Intent intent = Routes.open(from, "https://m.store.example.other.test/native/dialog/home5_guide");
        assertFalse(String.valueOf(intent), intent != null && intent.getComponent() != null
                && FloatActivity.class.getName().equals(intent.getComponent().getClassName()));
    }
}
