/* Stand-in for com.uc.webview.export.internal.setup.SetupController (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class SetupController implements SetupResult {
    public Object getCallback(String a0) { return null; }
    public ExceptionType exception;
    public static class ExceptionType {
        public void errCode(Object... args) { }
        public void getMessage(Object... args) { }
    }
    public Object getOwner() { return null; }
}
