/*
 * Keeps the page's JS observers and routes calls to them by method name, falling back to creating
 * an observer class by reflection when none is registered. It also routes activity results to the
 * observer whose request code matches, and decides whether a URL may use the bridge. The observer
 * list is the one inherited from WebJsManagerV2, so registration through either class is visible
 * to the lookup and dispatch here.
 */
package com.allania.star.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.app.AppUtils;
import com.quanoto.app.ChannelUtils;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.jsbridge.listener.JsResultObserver;
import com.allania.star.sdk.webview.utils.WebViewUtils;

import app.share.KulaShareUtils;
import app.util.UrlUtils;
import app.web.WebFeatureSwitches;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import webview.init.WebViewInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * JS事件管理类，提供外部调用接口
 * 业务端H5-原生接口所在包：com.allania.star.sdk.jsbridge.event
 */

public final class JsEventManager extends WebJsManagerV2 {

    public List<JsObserver> observers;

    /**
     * Static and therefore shared by every manager; the synchronized wrapper guards single calls
     * only, not iteration.
     */
    public static List<WebViewInitializer> sharedObservers = Collections.synchronizedList(new ArrayList<>());

    /**
     * Shares WebJsManagerV2's list, so observers added through either API are found by both.
     */
    public JsEventManager() {
        observers = mJsObservers;
    }

    /**
     * Linear scan returning the first observer whose JS method equals the name; null or empty
     * names give null.
     */
    public final JsObserver findJsObserver(String jsMethod) {
        if (TextUtils.isEmpty(jsMethod)) {
            return null;
        }
        for (JsObserver observer : observers) {
            if (jsMethod.equals(observer.getJsMethod())) {
                return observer;
            }
        }
        return null;
    }

    /**
     * 动态获取注册器
     * @param context
     * @param jsMethod js中的API
     * @param callback 回调
     * @param data 数据
     * @param jsMethodType JSBridgeEvent 传 -1
     */
    public final void dispatchEvent(Context context, String jsMethod, int jsMethodType, JSONObject data, JsCallback callback) {
        JsObserver observer = findJsObserver(jsMethod);
        if (observer == null){
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // For a method "share" the name built is
                // com.allania.star.sdk.jsbridge.event.JsObserverShare, so only the first letter is
                // upper-cased.
                stringBuilder.append("com.allania.star.sdk.jsbridge.event")
                        .append(".").append("JsObserver")
                        .append(jsMethod.substring(0, 1).toUpperCase())
                        .append(jsMethod.substring(1));
                // The class needs a public no-arg constructor; the new instance is not added to
                // observers, so each unregistered call creates a fresh one.
                observer = (JsObserver) Class.forName(stringBuilder.toString()).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When no observer is found the event is dropped and the callback is never invoked.
        if (observer != null) {
            observer.onEvent(context, jsMethodType, data, callback);
        }
    }

    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {

        JsResultObserver observer = null;
        // Only JsResultObserver instances are considered, and the first whose request code equals
        // requestCode receives the result; later matches are ignored.
        for (JsObserver o : observers) {
            if (!(o instanceof JsResultObserver)) {
                continue;
            }
            JsResultObserver resultObserver = (JsResultObserver) o;
            if (requestCode == resultObserver.getRequestCode()) {
                observer = resultObserver;
                break;
            }
        }

        if (observer != null) {
            observer.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 注册
     * @param observer JsObserver
     */
    public final void addObserver(JsObserver observer) {
        if (observer == null) {
            return;
        }
        // Duplicates are judged by equals, so adding the same observer twice keeps one entry.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public final boolean isUrlAllowed(String url) {
        // Any of these environment or debug flags, or a host on the white list, allows every URL.
        if (ChannelUtils.isQaEnv() || KulaShareUtils.appVersion.equals("push")
                || AppUtils.IS_DEBUG || WebFeatureSwitches.isWebDebugEnabled()
                || WebViewUtils.isHostInWhiteList(url)) {
            return true;
        }
        boolean allowed = false;
        if (!TextUtils.isEmpty(url)) {
            String host = UrlUtils.getHost2(url);
            String path = null;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    path = uri.getPath();
                }
            }
            // Otherwise only the one fixed host with a path starting "/store/" is allowed:
            // ".../store/42" passes, ".../cart" or a bare host with no path does not.
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
                if (host.equals("m.mall.example")) {
                    if (path.startsWith("/store/")) {
                        allowed = true;
                    }
                }
            }
        }
        return allowed;
    }

}
