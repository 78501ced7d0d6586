/*
 * Serializes event data to a JSON string on the caller's thread. It then posts a FireEventTask to
 * the web view's content view, so fireEvent runs through that view's message queue.
 */
package app.webview;

import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.webview.HybridWebView;

public final class WebEventBridge {
    public HybridWebView webView;

    public final void dispatchEvent(final String eventName, JSONObject data) {
        // A null data argument throws NullPointerException here.
        final String eventData = data.toJSONString();
        HybridWebView webView = this.webView;
        if (webView != null) {
            webView.getContentView().post(new FireEventTask(this, eventName, eventData));
        }
    }
}
