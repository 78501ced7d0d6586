package com.allania.star.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.app.AppUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.jsbridge.listener.JsResultObserver;
import com.allania.star.sdk.service.IJsObserverRegister;
import com.allania.star.sdk.webview.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * js管理类
 *
 */
public class WebJsManagerV2 {

    /*
        保存所有jsObserver
         */
    public List<JsObserver> mJsObservers = Collections.synchronizedList(new ArrayList<JsObserver>());

    /**
     * jsRegister
     */
    public static List<IJsObserverRegister> jsRegister = Collections.synchronizedList(new ArrayList<IJsObserverRegister>());

    /**
     * 是否开启js方法的调用
     *
     * @param url url
     */
    public boolean enableJs(String url) {
        // Any QA, push-flavor or debug switch allows every URL. Otherwise the URL must be
        // whitelisted, or be on host m.mall.example with a path under /quanoto/: /quanoto/cart passes,
        // /cart does not.
        return AppUtils.isQaFlavor() || UrlUtils.FLAVOR.equals("push") || AppUtils.IS_DEBUG || WebCookieManager.isDebugEnable() || WebViewUtils.isHostInWhiteList(url) || (!TextUtils.isEmpty(url) && "m.mall.example".equals(UrlUtils.getHost(url)) && (url != null && Uri.parse(url) != null && Uri.parse(url).getPath() != null && Uri.parse(url).getPath().startsWith("/quanoto/")));
    }


    /**
     * 寻找某个JsEvent
     *
     * @param jsMethod 方法名
     */
    public JsObserver findJsObserver(String jsMethod) {
        // Null or empty names never match.
        if (TextUtils.isEmpty(jsMethod)) {
            return null;
        }
        // First registered observer with the name wins; later ones with it are never reached.
        for (JsObserver event : mJsObservers) {
            if (jsMethod.equals(event.getJsMethod())) {
                return event;
            }
        }
        return null;
    }

    /**
     * 通知观察者
     *
     * @param context    context
     * @param jsMethod   jsMethod
     * @param callback   callback
     * @param jsResult   jsResult
     * @param jsCallback jsCallback
     */
    public void notifyObserver(Context context, String jsMethod, int callback, JSONObject jsResult, JsCallback jsCallback) {
        JsObserver event = findJsObserver(jsMethod);
        if (event == null) {
            try {
                // Fallback by naming rule: "share" becomes
                // com.allania.star.sdk.jsbridge.event.JsObserverShare, created with its no-arg
                // constructor. A null or empty jsMethod throws here and the catch swallows it.
                Class cls = Class.forName("com.allania.star.sdk.jsbridge.event.JsObserver" + jsMethod.substring(0, 1).toUpperCase() + jsMethod.substring(1));
                // The created observer is not registered, so each such call builds a new one.
                event = (JsObserver) cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A method with no observer and no matching class is dropped without error.
        if (event != null) {
            event.onEvent(context, callback, jsResult, jsCallback);
        }
    }


    /**
     * activity结果回调
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JsResultObserver jsEvent = null;
        // Only JsResultObserver instances are checked; the first whose request code matches
        // receives the result.
        for (JsObserver resultObserver : mJsObservers) {
            if (resultObserver instanceof JsResultObserver && requestCode == ((JsResultObserver) resultObserver).getRequestCode()) {
                jsEvent = ((JsResultObserver) resultObserver);
                break;
            }
        }

        if (jsEvent != null) {
            jsEvent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 注册当前的js监听器
     *
     * @param observer observer
     */
    public void registerJsObserver(JsObserver observer) {
        // Null and already-registered observers, compared by equals, are ignored.
        if (observer != null && !mJsObservers.contains(observer)) {
            mJsObservers.add(observer);
        }
    }

}
