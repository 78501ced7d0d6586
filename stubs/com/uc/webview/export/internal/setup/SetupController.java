/* Stand-in for com.uc.webview.export.internal.setup.SetupController (UC WebView SDK, not served to this build): only what this tree calls: the setup's
 * callbacks by event, its owner context and (from SetupResult) its failure and progress. */
package com.uc.webview.export.internal.setup;

public class SetupController extends SetupResult {
    private final java.util.Map<String, android.webkit.ValueCallback> callbacks = new java.util.concurrent.ConcurrentHashMap<>();

    /** The callback set for the event, or null. */
    public android.webkit.ValueCallback getCallback(String event) { return event == null ? null : callbacks.get(event); }

    public void setCallback(String event, android.webkit.ValueCallback callback) { if (event != null && callback != null) callbacks.put(event, callback); }
    /** A setup failure: its code and message. */
    public static class ExceptionType extends Exception {
        private final int code;

        public ExceptionType(int code, String message) {
            super(message);
            this.code = code;
        }

        public int errCode() { return code; }
    }
    public android.content.Context owner;

    public android.content.Context getOwner() { return owner; }
}
