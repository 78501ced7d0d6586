package com.allania.star.goodsdetail.modules.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allania.base.widget.AlbumPreviewActivity;
import com.bradelor.tab.SmartTabLayout;
import com.allania.star.goodsdetail.modules.sku.view.SkuActivity;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods detail screen, reached through its route, loading the goods from the app's own (local) server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    // Job "Goods detail": the route's goods id asks /api/goods/detail; the goods' name and price are shown; "sell" shares it.
    @Test
    public void routeShowsTheGoodsNameAndPrice() throws Exception {
        Activity splash = LoginActivityTest.start();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/getShopCommissionInfo", "{\"code\":0,\"body\":{}}");
            server.answer("/api/goods/detail", "{\"code\":0,\"body\":{\"goodsId\":4242,\"title\":\"Green tea tin\","
                    + "\"platformPrice\":88.5}}");
            GoodsDetailActivity screen = LoginActivityTest.route(splash,
                    "https://m.yiupin.com/native/goods_detail.html?goods_id=4242", GoodsDetailActivity.class);

            LocalApiServer.Hit asked = PhoneLogin.hit(server, "/api/goods/detail");
            String sent = asked.query + " " + asked.body;
            assertTrue(sent, sent.contains("goodsId=4242"));
            View root = screen.getWindow().getDecorView();
            PhoneLogin.waitFor(() -> Views.shows(root, "Green tea tin") && Views.shows(root, "88.5"));

            // "sell" opens the share page for this goods (the web one, as the native-share switch is off)
            screen.findViewById(R.id.seller_sell_action).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String share = shadowOf(screen).getNextStartedActivity().toUri(0);
            assertTrue(share, share.contains("shopkeeper/share") && share.contains("goodsId=4242"));
        }
    }

    // Jobs "SKU selector" and "Goods detail": buy opens the SKU panel for the goods; picking a size shows its price
    // there and on the detail's SKU row (the detail's top drawn once); confirming puts the goods (not yet on the
    // shelf) on the shelf, then opens the order for that SKU.
    @Test
    public void buyPicksASkuShelvesItThenOrders() throws Exception {
        Activity splash = LoginActivityTest.start();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/getShopCommissionInfo", "{\"code\":0,\"body\":{}}");
            server.answer("/api/goods/detail", "{\"code\":0,\"body\":{\"goodsId\":4243,\"title\":\"Tea tin\",\"shopPrice\":60,"
                    + "\"onlineStatus\":1,\"shopOnlineStatus\":0,\"fencangStoreStatus\":1,\"allowSelfBuy\":true,"
                    + "\"skuGoodsPropertyList\":[{\"propertyNameId\":\"p1\",\"propertyNameCn\":\"Size\",\"propertyValues\":["
                    + "{\"propertyNameId\":\"p1\",\"propertyValueId\":\"v1\",\"propertyValue\":\"Small tin\"},"
                    + "{\"propertyNameId\":\"p1\",\"propertyValueId\":\"v2\",\"propertyValue\":\"Large tin\"}]}],"
                    + "\"skuList\":[{\"skuId\":\"s1\",\"skuPropertyValueIdList\":[\"v1\"],\"actualStore\":5,\"shopPrice\":60,\"fencangStoreStatus\":1},"
                    + "{\"skuId\":\"s2\",\"skuPropertyValueIdList\":[\"v2\"],\"actualStore\":3,\"shopPrice\":77.5,\"fencangStoreStatus\":1}]}}");
            server.answer("/api/shop/goods/onShelves", "{\"code\":0,\"body\":true}");
            GoodsDetailActivity detail = LoginActivityTest.route(splash,
                    "https://m.yiupin.com/native/goods_detail.html?goods_id=4243", GoodsDetailActivity.class);
            View detailRoot = detail.getWindow().getDecorView();
            PhoneLogin.waitFor(() -> Views.shows(detailRoot, "Tea tin"));

            detail.findViewById(R.id.layout_buy).performClick();
            Intent buy = shadowOf(detail).getNextStartedActivity();
            assertEquals(SkuActivity.class.getName(), buy.getComponent().getClassName());
            SkuActivity sku = Robolectric.buildActivity(SkuActivity.class, buy).setup().get();
            View panel = sku.getWindow().getDecorView();
            Views.withText(panel, "Large tin").performClick();
            PhoneLogin.waitFor(() -> Views.shows(panel, "77.5") && Views.shows(detailRoot, "Large tin"));
            // the detail's top, built again for the picked SKU, stands in place of the first one (drawn once)
            assertEquals(1, ((ViewGroup) detail.findViewById(R.id.top_goods_detail_fragment)).getChildCount());

            sku.findViewById(R.id.sku_confirm).performClick();
            LocalApiServer.Hit shelf = PhoneLogin.hit(server, "/api/shop/goods/onShelves");
            assertEquals("POST", shelf.method);
            String shelved = shelf.query + " " + shelf.body;
            assertTrue(shelved, shelved.contains("goodsId=4243") && shelved.contains("plusPrice=0"));
            Intent[] order = new Intent[1];
            PhoneLogin.waitFor(() -> (order[0] = shadowOf(sku).getNextStartedActivity()) != null);
            String opened = order[0].toUri(0);
            assertTrue(opened, opened.contains("order_confirm.html") && opened.contains("skuId=s2"));
        }
    }

    // Jobs "Goods detail" (materials tab) and "Image viewers": the materials of the goods are asked for page 1 and
    // listed under the second tab; tapping the second picture opens the album at it.
    @Test
    public void materialsTabListsMaterialsAndOpensTheAlbum() throws Exception {
        Activity splash = LoginActivityTest.start();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/getShopCommissionInfo", "{\"code\":0,\"body\":{}}");
            server.answer("/api/goods/detail", "{\"code\":0,\"body\":{\"goodsId\":4244,\"title\":\"Tea set\",\"onlineStatus\":1}}");
            server.answer("/api/goods/material", "{\"code\":0,\"body\":{\"goodsDetailMaterialView\":{\"materialItemList\":["
                    + "{\"nickName\":\"Ann\",\"content\":\"Brews well\",\"elements\":[\"/sdcard/a.jpg\",\"/sdcard/b.jpg\"]}]}}}");
            GoodsDetailActivity detail = LoginActivityTest.route(splash,
                    "https://m.yiupin.com/native/goods_detail.html?goods_id=4244", GoodsDetailActivity.class);
            LocalApiServer.Hit asked = PhoneLogin.hit(server, "/api/goods/material");
            assertTrue(asked.query, asked.query.contains("goodsId=4244") && asked.query.contains("pageNumber=1"));

            SmartTabLayout tabs = (SmartTabLayout) ((View) detail.findViewById(R.id.goods_detail_title_layout)).findViewWithTag(2097152);
            tabs.getTabViewList().get(1).performClick();
            View materials = detail.findViewById(R.id.frag_content_fl);
            assertEquals(View.VISIBLE, materials.getVisibility());
            PhoneLogin.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames lay the list out
                return Views.shows(materials, "Brews well");
            });
            List<View> pictures = new ArrayList<>();
            collect(materials, R.id.iv_material_img, pictures);
            assertEquals(2, pictures.size());
            pictures.get(1).performClick();
            Intent album = shadowOf(detail).getNextStartedActivity();
            assertEquals(AlbumPreviewActivity.class.getName(), album.getComponent().getClassName());
            AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, album).setup().get();
            assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_img_index_count)).getText().toString());
        }
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

}
