/*
 * Wraps a WebViewClientInterface so it can be passed where the wider WebViewClientCallback is
 * needed. The four page events (finished, error, title, URL override) reach the wrapped client
 * with their arguments unchanged. The container events have empty bodies here, and onJsReady keeps
 * the interface's empty default.
 */
package client;

import android.view.View;
import android.webkit.WebChromeClient;

import com.allania.star.sdk.webview.HybridWebView;

/**
 * Lets a plain WebViewClientInterface serve where a WebViewClientCallback is needed: the four page
 * events are forwarded, the container events do nothing.
 */
public final class WebViewClientAdapter implements WebViewClientCallback {
    /**
     * The wrapped client gets each forwarded event; the constructor stores it without a null
     * check, so a null client fails on the first forwarded call.
     */
    public final WebViewClientInterface client;

    public WebViewClientAdapter(WebViewClientInterface client) {
        this.client = client;
    }

    @Override
    public void onPageFinished(HybridWebView view, String url) {
        client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(HybridWebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedTitle(HybridWebView view, String title) {
        client.onReceivedTitle(view, title);
    }

    @Override
    public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
        // This overrides the interface's default of false, so the wrapped client decides whether a
        // URL load is taken over.
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onPageProgressStart() {
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void scheduleRefresh() {
    }

    /**
     * Always false, so a container asking about a wrapped client sees no pull-to-refresh in
     * progress for any view or URL.
     */
    @Override
    public boolean isPullRefreshing(HybridWebView view, String url) {
        return false;
    }

    @Override
    public void closeWeb(boolean activityFinish) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void clearShareIcon() {
    }
}
