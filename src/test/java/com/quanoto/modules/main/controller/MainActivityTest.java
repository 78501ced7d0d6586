package com.quanoto.modules.main.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.allania.base.router.Routes;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Main-screen URL entries: the spring link and the shop key link open the main tab screen through the app's router.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void springAndShopLinksOpenMain() throws Exception {
        Activity splash = Consent.agree();
        Intent spring = Routes.open(splash, "https://m.store.example/activity/spring.html");
        assertEquals(MainActivity.class.getName(), spring.getComponent().getClassName());
        assertEquals(0, spring.getIntExtra("intent.select.tab", -1));
        Intent shop = Routes.open(splash, "https://m.store.example/youpin-shop-key");
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
    }
}
