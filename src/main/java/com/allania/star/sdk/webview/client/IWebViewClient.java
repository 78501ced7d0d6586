/*
 * Page-load callbacks a web view reports to its client, each one receiving the IYiuPinWebView that
 * raised it.
 */
package com.allania.star.sdk.webview.client;

import com.allania.star.sdk.webview.IYiuPinWebView;

public interface IWebViewClient {
    void onPageFinished(IYiuPinWebView view, String url);//当网页加载完成

    void onReceivedError(IYiuPinWebView view, int errorCode, String description, String failingUrl);//客户端加载网页的时候发生错误

    void onReceivedTitle(IYiuPinWebView view, String title);//接收到的页面的Title

    boolean shouldOverrideUrlLoading(IYiuPinWebView view, String url);//监听加载Url
}
