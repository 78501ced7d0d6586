/* Stand-in for com.uc.webview.export.internal.setup.CoreInstaller (UC WebView SDK, not served to this build): installs a downloaded UC
 * core. No UC core can run here (the system WebView does the work), so installing one fails with an exception, which its caller
 * catches. */
package com.uc.webview.export.internal.setup;

import android.content.Context;

public class CoreInstaller {
    public static void installPath(Context context, String path, Object installInfo) {
        throw new UnsupportedOperationException("no UC core can be installed here: " + path);
    }
}
