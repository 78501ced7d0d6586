/* Stand-in for com.uc.webview.export.internal.setup.UCSetupException (UC WebView SDK, not served to this build): a failed core setup,
 * with its error code. */
package com.uc.webview.export.internal.setup;

public class UCSetupException extends RuntimeException {
    private final int errCode;

    public UCSetupException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public UCSetupException(int errCode, Throwable cause) {
        super(cause);
        this.errCode = errCode;
    }

    public int errCode() { return errCode; }
}
