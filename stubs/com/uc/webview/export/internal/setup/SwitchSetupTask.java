/* Stand-in for com.uc.webview.export.internal.setup.SwitchSetupTask (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class SwitchSetupTask extends SetupTask {
    private final java.util.Map<String, android.webkit.ValueCallback> callbacks = new java.util.concurrent.ConcurrentHashMap<>();

    /** The callback set for the event, or null. */
    public android.webkit.ValueCallback getCallback(String event) { return event == null ? null : callbacks.get(event); }

    public void setCallback(String event, android.webkit.ValueCallback callback) { if (event != null && callback != null) callbacks.put(event, callback); }
    public static final String TAG = "tag";
    public static Object installInfo;
}
