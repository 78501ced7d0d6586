/*
 * Groups JsObserver registration into three static methods, each adding a fixed set of new
 * observer instances to the given JsEventManager. The base group needs only the manager. The share
 * group pulls the host's ShareWebHelper for the two message-sharing observers. The page group
 * binds observers to one HybridWebView, its content view or its JS API. Each call builds fresh
 * instances, so observers registered for one manager hold no state shared with another.
 */
package com.allania.star.sdk.jsbridge.event.common;

import bridgehost.ShareWebHost;

import com.allania.star.sdk.jsbridge.event.OpenLoginFormObserver;
import com.allania.star.sdk.jsbridge.event.mini.OpenMiniProgramObserver;
import com.allania.star.sdk.webview.JsEventManager;
import com.allania.star.sdk.webview.HybridWebView;

/**
 * 统一注册 JsObserver
 */
public final class ObserverRegistrar {

    /**
     * Registers observers built with no constructor arguments, so they depend on neither a share
     * host nor a particular page.
     */
    public static void registerBaseObservers(JsEventManager eventManager) {
        eventManager.addObserver(new ForbiddenSystemNoticeObserver());
        eventManager.addObserver(new ToastObserver());
        eventManager.addObserver(new GetStatusBarHeightObserver());
        eventManager.addObserver(new SetStatusBarStyleObserver());
        eventManager.addObserver(new ConfigStatusBarTypeObserver());
        eventManager.addObserver(new OpenOuterUrlObserver());
        eventManager.addObserver(new UpdateSwipeBackObserver());
        eventManager.addObserver(new RequestPaymentObserver());
        eventManager.addObserver(new StatisticsObserver());
        eventManager.addObserver(new GetGuardianTokenObserver());
    }

    /**
     * getShareWebHelper is read once per observer; ShareAppMessageObserver later casts that helper
     * to ShareHelper, so the host must return one.
     */
    public static void registerShareObservers(JsEventManager eventManager, ShareWebHost bridgeRegistry) {
        eventManager.addObserver(new ShareAppMessageObserver(bridgeRegistry.getShareWebHelper()));
        eventManager.addObserver(new SendShareAppMessageObserver(bridgeRegistry.getShareWebHelper()));
        eventManager.addObserver(new SharePreloadImgObserver());
        eventManager.addObserver(new ShowShareSheetObserver());
        eventManager.addObserver(new ShowShareSheetNewObserver());
        eventManager.addObserver(new OpenMiniProgramObserver());
    }

    /**
     * The content view and JS API are read from webView here, at registration time, and are not
     * looked up again later.
     */
    public static void registerPageObservers(JsEventManager eventManager, HybridWebView webView) {
        eventManager.addObserver(new OpenLoginFormObserver());
        eventManager.addObserver(new GetUrsInfoObserver());
        eventManager.addObserver(new CloseWebViewObserver(webView));
        eventManager.addObserver(new CloseNativeWindowObserver(webView));
        eventManager.addObserver(new SetBackStepObserver(webView));
        eventManager.addObserver(new CheckJsMethodObserver());
        eventManager.addObserver(new JsReadyCallbackObserver(webView));
        eventManager.addObserver(new ConfigKeyboardDisplayObserver(webView.getContentView()));
        eventManager.addObserver(new RegisterPageLifecycleObserver(webView.getJsApi()));
    }
}
