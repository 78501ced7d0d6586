/* Stand-in for com.uc.webview.export.internal.setup.SetupResult (UC WebView SDK, not served to this build; no UC core is loaded here,
 * the system WebView does the work): what a setup step hands to its callbacks: the event pair being reported, the failure (if any)
 * and the progress in percent. finish and release end it (nothing to free here). */
package com.uc.webview.export.internal.setup;
import android.util.Pair;

public abstract class SetupResult {
    public Pair pair;
    public SetupController.ExceptionType exception;
    public int progress;

    public void finish() { }
    public void release() { }
}
