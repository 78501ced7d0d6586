package com.allania.star.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;

import app.task.callback.Liveness;
import app.webview.WebEventBridge;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import bridge.BridgeHost;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import client.WebViewClientCallback;
import client.WebViewClientInterface;

/**
 * 用于H5容器
 */
public interface HybridWebView extends JsCallback, BridgeHost, Liveness {

    void setWebViewClientInterface(WebViewClientInterface callback);

    /** 加载一个网址
     * @param url String
     */
    void loadUrl(String url);

    /** 获取Url
     * @return String
     */
    String getUrl();

    /** 设置视图可见性
     * @param invisible int
     */
    void setVisibility(int invisible);

    /** 设置回退步数
     * @param backStep int
     */
    void setBackStep(int backStep);

    /** wrapper getWebSettings
     * @return WebSettings
     */
    WebSettings getWebSettings();

    /** wrapper setDrawingCacheEnabled
     * @param enable boolean
     */
    void setDrawingCacheEnabled(boolean enable);

    /** wrapper reload
     */
    void reload();

    /** realBack
     */
    void realBack();

    /** wrapper canGoBack
     * @return 如果可以true，否则false
     */
    boolean canGoBack();

    void setReferString(String  appFrom, String user);

    /** warpper canGoBackOrForward
     * @param step int
     * @return 可以true，否则false
     */
    boolean canGoBackOrForward(int step);

    /** 向页面发送事件
     * @param event String
     * @param data String
     */
    void fireEvent(String event, String data);

    /** 页面resume时候的回调
     */
    void onResume();

    /** destroy
     */
    void destroy();

    /** pause时候的回调
     */
    void onPause();

    /** 拿到H5和原生通信的Api
     * @return WebEventBridge
     */
    WebEventBridge getJsApi();

    /** 返回ContentView
     * @return View
     */
    View getContentView();

    /** 获取Web容器中的Context
     *  @return Context
     */
    Context getContext();

    /** 注册Jsevent
     * @param observer JsObserver
     */
    void registerJsEvent(JsObserver observer);

    /**
     * 获取复制后的WebBackForwardList
     */
    WebBackForwardList copyQuanotoBackForwardList();

    WebViewClientCallback getIWebViewClient();

    String getSourceUrl();

    /**
     * wrapper onCheckMethodResult
     * @param support boolean
     * @param eid int
     * @param method String
     */
    void onCheckMethodResult(boolean support, int eid, String method);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setRefreshStateListener(RefreshStateListener listener);

    interface RefreshStateListener {
        boolean isRefreshing();

        void setRefreshing(boolean isRefreshing);
    }
}
