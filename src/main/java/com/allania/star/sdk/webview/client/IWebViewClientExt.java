/*
 * Adds hooks for loading, closing, custom views, JS readiness, page start, progress and state
 * reset to the basic page callbacks.
 */
package com.allania.star.sdk.webview.client;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

import com.allania.star.sdk.webview.IYiuPinWebView;

public interface IWebViewClientExt extends IWebViewClient {

    void beforeLoadUrl(String url, String refer);
    void closeWeb(boolean clean);
    void onHideCustomView();
    void onJsReady();
    void onPageStarted(IYiuPinWebView view, String url, Bitmap favicon);
    void onProgressChanged(IYiuPinWebView view, int newProgress);
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void resetState();
    /**
     * URL-only overload that returns nothing, separate from the boolean two-argument form
     * inherited from IWebViewClient.
     */
    void shouldOverrideUrlLoading(String url);

}
