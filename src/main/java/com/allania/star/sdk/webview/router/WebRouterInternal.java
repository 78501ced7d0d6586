/*
 * Builds router requests that open a URL in a web view screen, choosing the screen class from the
 * parsed URI and attaching the URL plus, when an account is signed in, its auth token. Requests it
 * creates are WebRouterRequestBuilder instances.
 */
package com.allania.star.sdk.webview.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.core.center.gaia.GaiaRequest;
import com.quanoto.core.center.router.BaseRouter;
import com.quanoto.core.center.router.RouterRequestBuilder;
import com.allania.star.sdk.webview.utils.WebViewUtils;

public class WebRouterInternal extends BaseRouter<RouterRequestBuilder> {

    public WebRouterInternal(Context context) {
        super(context);
    }

    @Override
    public RouterRequestBuilder createRouterRequestBuilder(GaiaRequest rawRequest) {
        return new WebRouterRequestBuilder(rawRequest, this);
    }

    public RouterRequestBuilder realWebView(String url) {
        Uri uri = Uri.parse(url.trim());
        RouterRequestBuilder routerRequestBuilder = destination(WebViewUtils.resolveActivityClass(uri));
        routerRequestBuilder.data("web_activity_url", url);
        KulaAccountService kulaAccountService = ServiceManager.getService(KulaAccountService.class);
        // The token extra is added only while signed in; a null or empty token is sent as an empty
        // string rather than left out.
        if (kulaAccountService.isLogin()) {
            String authToken = kulaAccountService.getAuthToken();
            routerRequestBuilder.data("dist-token", TextUtils.isEmpty(authToken) ? "" : authToken);
        }
        return routerRequestBuilder;
    }
}
