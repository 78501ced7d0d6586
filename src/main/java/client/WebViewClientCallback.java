package client;

import android.view.View;
import android.webkit.WebChromeClient;

import com.allania.star.sdk.webview.HybridWebView;

/**
 * The full set of web view events a container (WebViewContainer) handles: loading, progress,
 * full-screen video, pull-to-refresh and closing. A plain WebViewClientInterface is wrapped in a
 * WebViewClientAdapter.
 */
public interface WebViewClientCallback extends WebViewClientInterface {
    /**
     * The first page of a load has started.
     */
    void onPageStarted();

    /**
     * A new URL is about to load in place of the current one.
     */
    void onPageProgressStart();

    void onProgressChanged(int newProgress);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    void scheduleRefresh();

    boolean isPullRefreshing(HybridWebView view, String url);

    void closeWeb(boolean activityFinish);

    /**
     * A URL is about to load.
     */
    void showLoading();

    /**
     * The page state was reset, so the share entry of the old page is dropped.
     */
    void clearShareIcon();

    /**
     * The page's JS bridge reported ready.
     */
    default void onJsReady() {
    }

    @Override
    default boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
        return false;
    }
}
