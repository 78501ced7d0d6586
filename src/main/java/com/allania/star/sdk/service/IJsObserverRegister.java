package com.allania.star.sdk.service;

import com.allania.star.sdk.webview.IYiuPinWebView;
import com.allania.star.sdk.webview.WebJsManagerV2;

/**
 * JsObserver注册器
 *
 */

public interface IJsObserverRegister {
    /**
     * 注册js监听器
     *
     * @param jsManager jsManager
     * @param webView   webView
     */
    void registerWebViewJsBridge(WebJsManagerV2 jsManager, IYiuPinWebView webView);
}
