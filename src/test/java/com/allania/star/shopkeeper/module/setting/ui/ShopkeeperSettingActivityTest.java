/*
 * Checks that the shop settings screen, opened by its route, puts the shop's name and intro from a
 * store-home answer at the head of its list. The answer is registered on the local server before
 * the splash starts and the route opens, so the screen's first load finds it.
 */
package com.allania.star.shopkeeper.module.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.crop.task.AppRouter;
import model.message.ShopkeeperInfoItem;

/** The shop settings screen, reached through its route, filled from the app's own server (a local one). */
@RunWith(RobolectricTestRunner.class)
public class ShopkeeperSettingActivityTest {

    // Job "Shop settings": the shop's name and intro come from the store-home call and head the settings list.
    @Test
    public void routeShowsTheShopInfo() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/storeHome", "{\"code\":0,\"body\":{\"storeBaseInfo\":{\"nickName\":\"Ann's shop\",\"storeDesc\":\"Fresh fruit\"},"
                    + "\"personalizedRanking\":true,\"intelligentRecommendation\":false}}");
            Activity splash = LoginActivityTest.start();
            ShopkeeperSettingActivity settings = LoginActivityTest.route(splash, "https://m.shop.example/native/shopkeeper/shopInfoModify", ShopkeeperSettingActivity.class);

            RecyclerView rows = settings.findViewById(R.id.recycler_view_common);
            // The adapter may still be null while the load is in flight; polling until it holds
            // more than two items means both shop rows are in place.
            PhoneLogin.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
            // Item 0 carries the name and item 1 the intro, each cast to the info item type to
            // read its content.
            assertEquals("Ann's shop", ((ShopkeeperInfoItem) settings.getAdapter().items.get(0)).getContent());
            assertEquals("Fresh fruit", ((ShopkeeperInfoItem) settings.getAdapter().items.get(1)).getContent());
        }
    }
}
