/*
 * Wires native handlers into a web view's JavaScript bridge: the manager passed in is handed to
 * UrlUtils, then three observers are registered on the manager the web view itself returns.
 */
package com.quanoto.modules.jsbridge;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.jsbridge.event.OrderCancelObserver;
import com.quanoto.modules.jsbridge.event.PayImmediatelyObserver;
import com.quanoto.modules.jsbridge.event.ShopKeeperAuthObserver;
import com.allania.star.sdk.service.IJsObserverRegister;
import com.allania.star.sdk.webview.IYiuPinWebView;
import com.allania.star.sdk.webview.WebJsManagerV2;

public class JsObserverRegisterImpl implements IJsObserverRegister {

    @Override
    public void registerWebViewJsBridge(WebJsManagerV2 webJsManagerV2, IYiuPinWebView yiuPinWebView) {
        // Uses the WebJsManagerV2 argument, while the observers below go to
        // yiuPinWebView.getWebJsManager() instead.
        UrlUtils.registerJsBridgeManager_2(webJsManagerV2);
        // Each call creates new observer instances.
        yiuPinWebView.getWebJsManager().registerJsObserver(new ShopKeeperAuthObserver());
        // Order pages call payImmediately (buy now) and orderCancelSuccess.
        yiuPinWebView.getWebJsManager().registerJsObserver(new PayImmediatelyObserver());
        yiuPinWebView.getWebJsManager().registerJsObserver(new OrderCancelObserver());
    }
}
