/*
 * Opens the main screen on the shop tab for the exact path /youpin-shop-key. The tab index is
 * looked up from TabIndexRegistry under the key "shop" each time an intent is built.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.modules.main.controller.MainActivity;
import com.quanoto.modules.main.manager.tab.TabIndexRegistry;

import app.links.UrlHandler;

public final class ShopTabRouteHandler implements UrlHandler{
    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        Intent intentMain = new Intent(context, MainActivity.class);
        // The index is resolved at call time, so it follows whatever the registry currently holds
        // for that key.
        intentMain.putExtra("intent.select.tab", TabIndexRegistry.getTabIndex("shop"));
        return intentMain;
    }

    @Override
    public final boolean matches(Uri uri) {
        return TextUtils.equals(uri.getPath(), "/youpin-shop-key");
    }
}
