/* Stand-in for com.uc.webview.export.internal.setup.af_2 (UC WebView SDK, not served to this build; machine-renamed): the setup's shared
 * state: the app context (a), the player and user-info folders (k, l) and the last init stage reached. No UC core is loaded here; the
 * system WebView does the work. */
package com.uc.webview.export.internal.setup;

import android.content.Context;

public class af_2 {
    /** The stages of the setup. */
    public enum a_2 { INIT_START }

    public static Context a;
    public static String k;
    public static String l;
    public static a_2 stage;

    /** Marks the stage reached; a context given is kept when none is yet. */
    public static synchronized void e(a_2 reached, Object context) {
        stage = reached;
        if (a == null && context instanceof Context) {
            a = ((Context) context).getApplicationContext() != null ? ((Context) context).getApplicationContext() : (Context) context;
        }
    }
}
