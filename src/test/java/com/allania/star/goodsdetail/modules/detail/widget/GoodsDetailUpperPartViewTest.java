/*
 * Logs in a shopkeeper, routes through the app's router to a goods detail page that a local API
 * server answers, then taps two entry points and checks that each starts the floating prompt
 * activity. A shared helper flushes the main looper and reads the next started intent. Because
 * that read takes the intent off the queue, each tap is checked before the next tap, so the second
 * check cannot see the first prompt.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.allania.star.goodsdetail.modules.detail.GoodsDetailActivity;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.allania.star.share.yiupin.newarch.YiupinShareServiceImplTest;
import com.bradelor.tab.SmartTabLayout;
import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The goods detail screen of a registered shopkeeper: its register entry and the materials' share lead to the interdiction prompt. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailUpperPartViewTest {

    /**
     * Idling the main looper first lets work posted by the click handler run before the started
     * activity is read; the prompt is recognised by FloatActivity as its target and "interdiction"
     * as the last segment of its data URI.
     */
    private static void assertInterdiction(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(screen).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("interdiction", prompt.getData().getLastPathSegment());
    }

    // job: goods detail for a registered shopkeeper: the register entry, and a material's share, open the interdiction prompt
    @Test
    public void shopkeeperGetsTheInterdictionPromptOnGoodsDetail() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            // Answers are registered before login and routing so the screen's first requests find
            // them; the detail body's goodsId 4246 matches the goods_id in the routed URL.
            server.answer("/api/getShopCommissionInfo", "{\"code\":0,\"body\":{}}");
            server.answer("/api/goods/detail", "{\"code\":0,\"body\":{\"goodsId\":4246,\"title\":\"Tea cup\",\"onlineStatus\":1}}");
            server.answer("/api/goods/material", "{\"code\":0,\"body\":{\"goodsDetailMaterialView\":{\"materialItemList\":["
                    + "{\"nickName\":\"Ann\",\"content\":\"Holds heat\",\"elements\":[\"/sdcard/a.jpg\"]}]}}}");
            Activity from = YiupinShareServiceImplTest.logInAsShopkeeper(server);
            GoodsDetailActivity detail = LoginActivityTest.route(from,
                    "https://m.yiupin.com/native/goods_detail.html?goods_id=4246", GoodsDetailActivity.class);
            View root = detail.getWindow().getDecorView();
            // The title "Tea cup" comes only from the detail answer, so its appearance shows the
            // page has loaded and rendered the server data.
            PhoneLogin.waitFor(() -> Views.shows(root, "Tea cup"));

            Views.withText(root, "注册店主").performClick();
            assertInterdiction(detail);

            // The tab strip is found by the tag set on it inside the title layout; tab index 1 is
            // the one whose click leads to the materials list waited for in frag_content_fl.
            SmartTabLayout tabs = (SmartTabLayout) ((View) detail.findViewById(R.id.goods_detail_title_layout)).findViewWithTag(2097152);
            tabs.getTabViewList().get(1).performClick();
            View materials = detail.findViewById(R.id.frag_content_fl);
            PhoneLogin.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames lay the list out
                return Views.shows(materials, "Holds heat");
            });
            // The share button is looked up inside the materials container, so the tap lands on
            // the loaded material item rather than on another view with the same id.
            materials.findViewById(R.id.ll_material_share_btn).performClick();
            assertInterdiction(detail);
        }
    }
}
