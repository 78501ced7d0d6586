/*
 * Sets up a WebView by registering the shared bridge observers on the event manager, then adding
 * shop-keeper auth, pay-immediately and order-cancel observers to the view's JS manager.
 */
package webview.auth;

import app.jsbridge.BridgeHelper;
import com.quanoto.modules.jsbridge.event.OrderCancelObserver;
import com.quanoto.modules.jsbridge.event.PayImmediatelyObserver;
import com.quanoto.modules.jsbridge.event.ShopKeeperAuthObserver;
import com.allania.star.sdk.webview.JsEventManager;
import com.allania.star.sdk.webview.QuanotoWebview;
import webview.init.WebViewInitializer;

/**
 * WebView的鉴权处理器
 *
 */
public final class WebAuthInitializer implements WebViewInitializer {
    @Override
    public final void onInit(JsEventManager eventManager, QuanotoWebview webView) {
        // The shared observers go through the event manager argument, while the three below are
        // added to the webview's own JS manager.
        BridgeHelper.registerObservers(eventManager);
        webView.getWebJsManager().addObserver(new ShopKeeperAuthObserver());
        // Order pages call payImmediately (buy now) and orderCancelSuccess.
        webView.getWebJsManager().addObserver(new PayImmediatelyObserver());
        webView.getWebJsManager().addObserver(new OrderCancelObserver());
    }
}
