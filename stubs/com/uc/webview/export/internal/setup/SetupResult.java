/* Stand-in for com.uc.webview.export.internal.setup.SetupResult (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;
import android.util.Pair;

public interface SetupResult {
    default void finish() { }
    default void release() { }
    Pair pair = null;
    Object exception = null;
    Object progress = null;
}
