/*
 * Drives the main tab screen as a link opens it. RealTabHost and RealTabSpec replace Robolectric's
 * tab shadows so the real tab-bar views exist. The test builds MainActivity from the intent of the
 * shop-key route and checks the four tab labels and the home fragment. It then clicks the second
 * tab and checks the category web fragment and its URL. Last, it presses back twice: the first
 * press shows the exit toast, and the second finishes the screen.
 */
package com.quanoto.modules.main.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.allania.base.router.Routes;
import com.allania.star.sdk.webview.WebviewFragment;
import com.quanoto.modules.home.HomeRaxFragment;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

/** Main tab screen and web home tab: default tabs, home tab's fragment, tab switch, double-back exit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainScreenTest.RealTabHost.class, MainScreenTest.RealTabSpec.class})
public class MainScreenTest {

    /** Robolectric's own TabHost shadow keeps tabs in a list and never puts their views in the tab bar: run the real one. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // A shadow with no methods, paired with RealTabHost, so that tab specs also run their real
    // code.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Main tab screen + Web home tab: reached through the shop-key route, as a link opens it.
    @Test
    public void tabsShowSwitchAndBackTwiceExits() throws Exception {
        Activity splash = Consent.agree();
        Intent intent = Routes.open(splash, "https://m.shop.example/youpin-shop-key");
        // The activity is built from the intent the router produced, so it starts with the same
        // extras a link would give it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // These are the tab labels in bar order; index 1 is the tab clicked further down.
        String[] labels = {"首页", "分类", "空间", "我的"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            TextView label = tabs.getChildTabViewAt(i).findViewById(R.id.tab_txt);
            assertEquals(labels[i], label.getText().toString());
        }
        assertTrue(main.isHomePage());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeRaxFragment);

        tabs.getChildTabViewAt(1).performClick();
        // The tab switch commits a fragment change; idling lets it finish before visibility and
        // the "category" tag are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isHomePage());
        assertTrue(tabs.getChildTabViewAt(1).isSelected());
        Fragment category = main.getSupportFragmentManager().findFragmentByTag("category");
        assertTrue(category instanceof WebviewFragment && category.isVisible());
        assertEquals("https://m.shopapp.example/shopkeeper/classify?_fullscreen=true",
                category.getArguments().getString("web_url"));

        String exitHint = main.getString(R.string.login_exit);
        // Asserting that no toast has been shown yet keeps an earlier toast from satisfying the
        // check after the first back press.
        assertFalse(ShadowToast.showedToast(exitHint));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(exitHint));
        // The first back press only warns.
        assertFalse(main.isFinishing());
        // The second press is sent without idling in between, and only this press must finish the
        // screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
