package client;

import com.allania.star.sdk.webview.HybridWebView;

/**
 * Page events that a HybridWebView reports to the screen that shows it.
 */
public interface WebViewClientInterface {
    void onPageFinished(HybridWebView view, String url);

    void onReceivedError(HybridWebView view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(HybridWebView view, String title);

    boolean shouldOverrideUrlLoading(HybridWebView view, String url);
}
