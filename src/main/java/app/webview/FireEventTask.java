/*
 * Delivers a named event with JSON text to the bridge's web view when run. The bridge's webView is
 * read at run time, not when the task is built, so if it is cleared in between, the event is
 * dropped.
 */
package app.webview;

import com.allania.star.sdk.webview.HybridWebView;

public final class FireEventTask implements Runnable {
    public final WebEventBridge bridge;
    public final String eventName;
    public final String eventData;

    @Override
    public void run() {
        WebEventBridge bridge = this.bridge;
        String eventName = this.eventName;
        String eventData = this.eventData;
        HybridWebView webView = bridge.webView;
        if (webView != null) {
            webView.fireEvent(eventName, eventData);
        }
    }

    public FireEventTask(WebEventBridge bridge,String eventName, String eventData) {
        this.bridge= bridge;
        this.eventName = eventName;
        this.eventData = eventData;
    }
}
