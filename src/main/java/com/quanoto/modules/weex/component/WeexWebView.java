/*
 * Weex component whose view is the content view of a QuanotoWebview, loading the src attribute
 * after the instance rewrites the URI as a "web" resource. A main-thread handler turns messages
 * whose what is 1000 into "jsbridge" events on this component. destroy clears any pending messages
 * and drops the handler before the base teardown.
 */
package com.quanoto.modules.weex.component;

import app.util.DebugLog;
import bridge.WebViewMessage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.allania.star.sdk.webview.HybridWebView;
import com.allania.star.sdk.webview.QuanotoWebview;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.Constants;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Objects;

public class WeexWebView extends WXComponent {
    private HybridWebView mWebView;

    /**
     * Bound to the main looper, so fireEvent always runs on the UI thread whichever thread posts
     * the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1000) {
                try {
                    // Throws when the message carries no object, so no event is fired and the
                    // error is logged instead.
                    Objects.requireNonNull((WebViewMessage) msg.obj);
                    DebugLog.logInfoTag("WeexWebView", "method=null,params=null");
                    HashMap<String, Object> map = new HashMap<>();
                    // The event map carries the keys method and params, both null here.
                    map.put("method", null);
                    map.put("params", null);
                    fireEvent("jsbridge", map);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logErrorTag("WeexWebView", "jsbridge error=" + e.getMessage());
                }

            }
        }
    };

    public WeexWebView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public void destroy() {
        if (mHandler != null) {
            // Passing null removes every pending message and callback, so no jsbridge event fires
            // after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.destroy();
    }

    @Override
    public View initComponentHostView(@NonNull Context context) {
        mWebView = new QuanotoWebview(context, null);
        // mWebView must be assigned before initWebView, which uses it; the component's view is the
        // web view's content view.
        initWebView();
        return mWebView.getContentView();
    }

    @WXComponentProp(name = Constants.Name.SRC)
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url) || getHostView() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Lets the instance's URI rewriting adjust the address, with "web" as the resource type,
        // before loading.
        url = getInstance().rewriteUri(Uri.parse(url), "web").toString();
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        mWebView.setDrawingCacheEnabled(true);
    }
}
