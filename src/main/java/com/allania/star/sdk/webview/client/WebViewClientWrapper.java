/*
 * Adapts a plain IWebViewClient to IWebViewClientExt. Four base callbacks go to the wrapped
 * client: page finished, error, title and the two-argument URL override. Every extended hook is an
 * empty no-op. A basic client can therefore be used where the extended interface is required,
 * without implementing the extra hooks.
 */
package com.allania.star.sdk.webview.client;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

import com.allania.star.sdk.webview.IYiuPinWebView;

public class WebViewClientWrapper implements IWebViewClientExt {
    /**
     * The wrapped client, stored by the constructor as given. If it is null, each forwarding call
     * throws NullPointerException.
     */
    public IWebViewClient mIWebViewClient;

    public WebViewClientWrapper(IWebViewClient iWebViewClient) {
        mIWebViewClient = iWebViewClient;
    }

    @Override
    public void beforeLoadUrl(String url, String referString) {

    }

    @Override
    public void closeWeb(boolean isRequestPost) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onPageFinished(IYiuPinWebView view, String url) {
        mIWebViewClient.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(IYiuPinWebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onProgressChanged(IYiuPinWebView view, int progress) {

    }

    @Override
    public void onReceivedError(IYiuPinWebView view, int errorCode, String description, String failingUrl) {
        mIWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedTitle(IYiuPinWebView webview, String title) {
        mIWebViewClient.onReceivedTitle(webview, title);
    }

    @Override
    public void onJsReady() {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(IYiuPinWebView view, String url) {
        // Returns the wrapped client's decision unchanged.
        return mIWebViewClient.shouldOverrideUrlLoading(view, url);
    }

    /**
     * The single-argument overload does nothing and never reaches the wrapped client.
     */
    @Override
    public void shouldOverrideUrlLoading(String url) {

    }

    @Override
    public void resetState() {

    }
}
