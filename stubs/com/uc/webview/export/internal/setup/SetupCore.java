/* Stand-in for com.uc.webview.export.internal.setup.SetupCore (UC WebView SDK, not served to this build; no UC core is loaded here, the system WebView does the work): the state of a core setup that its callbacks get: how the core
 * was set up (init type) and the failure, if any. */
package com.uc.webview.export.internal.setup;

public abstract class SetupCore {
    /** A setup failure: its code and message. */
    public static class SetupError extends Exception {
        private final int code;

        public SetupError(int code, String message) {
            super(message);
            this.code = code;
        }

        public int errCode() { return code; }
    }

    public SetupError exception;

    public String getInitType() { return null; }
}
