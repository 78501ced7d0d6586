/*
 * Router parser for coupon links that acts only for logged-out users. For a logged-in user, parse
 * returns null. A launch from OuterStartAppActivity goes to MainActivity. Otherwise parse starts
 * the login page for a result and returns EmptyIntent, because navigation has already begun.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.center.router.utils.EmptyIntent;
import com.quanoto.core.app.OnActivityResultListener;
import com.quanoto.core.center.router.ActivityRouterInternal;
import com.quanoto.core.center.router.RouterRequestBuilder;
import com.quanoto.modules.boot.init.OuterStartAppActivity;
import com.quanoto.modules.main.controller.MainActivity;
import com.allania.base.router.RouterParser;

import java.util.List;

public class CouponActivityParser implements RouterParser, OnActivityResultListener {
    public Context mContext;

    @Override
    public boolean match(Uri uri) {
        String path = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        int size = pathSegments == null ? 0 : pathSegments.size();
        // Matches paths starting with "/coupon.html", or "/user/coupon/<x>" (three segments).
        return path != null && (path.startsWith("/coupon.html") || (path.startsWith("/user/coupon/") && size == 3));
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        // A logged-in user makes parse return null instead of an intent.
        if (ServiceManager.getService(KulaAccountService.class).isLogin()) {
            return null;
        }
        // When the link arrives through OuterStartAppActivity, the main screen opens instead of
        // the login flow.
        if (context instanceof OuterStartAppActivity) {
            return new Intent(context, MainActivity.class);
        }
        // The context is kept so it belongs to the parse that started login.
        this.mContext = context;
        RouterRequestBuilder activityRouterInternal = new ActivityRouterInternal(context).toDestination("/native/youpin-login\\.html");
        // 67108864 is 0x04000000, FLAG_ACTIVITY_CLEAR_TOP.
        activityRouterInternal.addFlags(67108864);
        // Request code 145 with this parser as listener. onActivityResult is empty, so nothing
        // here continues after login returns.
        activityRouterInternal.startForResult(145, this);
        return EmptyIntent.INSTANCE;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
    }
}
