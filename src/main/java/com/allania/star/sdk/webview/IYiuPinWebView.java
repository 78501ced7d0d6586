package com.allania.star.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;

import com.quanoto.core.async.Lifeful;
import com.allania.star.sdk.jsbridge.impl.QuanotoJsApi;
import com.allania.star.sdk.jsbridge.listener.JsBiz;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.client.IWebViewClient;
import com.allania.star.sdk.webview.client.IWebViewClientExt;

/**
 * Serves as JsCallback, JsBiz and Lifeful at once, so one instance can be passed wherever any of
 * those is expected. QuanotoJsApi.trigger posts onto getContentView, so that must not return null
 * while the JS API holds this view.
 */
public interface IYiuPinWebView extends JsCallback, JsBiz, Lifeful {
    /**
     * 刷新状态监听
     */
    interface IRefreshStateListener {
        /**
         * 设置刷新状态
         *
         * @param refresh refresh
         */
        void setRefreshState(boolean refresh);

        /**
         * 是否可以刷新
         */
        boolean getRefreshable();
    }

    /**
     * getIWebViewClient
     *
     */
    IWebViewClientExt getIWebViewClient();

    /**
     * Outcome of the permission check for methodName; callBack carries the int from the original
     * call.
     */
    void onCheckMethodResult(boolean isAllow, int callBack, String methodName);

    /**
     * Host screen lifecycle forwarded here; pair each onResume with onPause.
     */
    void onResume();

    void onPause();

    /**
     * getContext
     */
    Context getContext();

    /**
     * getContentView
     *
     */
    View getContentView();

    /**
     * 加载网址
     *
     * @param url url
     */
    void loadUrl(String url);

    /**
     * getTitle
     *
     */
    String getTitle();

    /**
     * destroy
     */
    void destroy();

    /**
     * realBack
     */
    void realBack();

    /**
     * getUrl
     *
     */
    String getUrl();

    /**
     * copyQuanotoBackForwardList
     *
     */
    WebBackForwardList copyQuanotoBackForwardList();

    /**
     * 获得WebSettings
     *
     */
    WebSettings getWebSettings();

    /**
     * getJsApi
     *
     */
    QuanotoJsApi getJsApi();

    /**
     * setWebViewClientInterface
     *
     * @param client client
     */
    void setWebViewClientInterface(IWebViewClient client);

    /**
     * getSourceUrl
     *
     */
    String getSourceUrl();

    /**
     * getOriginalUrl
     *
     */
    String getOriginalUrl();

    /**
     * setVisibility
     */
    void setVisibility(int visibility);

    /**
     * setDrawingCacheEnabled
     *
     * @param enabled enabled
     */
    void setDrawingCacheEnabled(boolean enabled);

    /**
     * canGoBack
     */
    boolean canGoBack();

    /**
     * canGoBackOrForward
     *
     * @param step step
     */
    boolean canGoBackOrForward(int step);

    /**
     * setBackStep
     *
     * @param step step
     */
    void setBackStep(int step);

    /**
     * setReferString
     *
     * @param key         key
     * @param referString referString
     */
    void setReferString(String key, String referString);

    /**
     * 手动刷新状态监听
     *
     * @param listener listener
     */
    void setRefreshStateListener(IRefreshStateListener listener);

    /**
     * onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 注册观察者
     *
     * @param jsEvent jsEvent
     */
    void registerJsEvent(JsObserver jsEvent);

    /**
     * fireEvent
     *
     * @param methodName methodName
     * @param eventData  eventData
     */
    void fireEvent(String methodName, String eventData);

    /**
     * reload
     */
    void reload();
}
