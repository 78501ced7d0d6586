/* Stand-in for com.uc.webview.export.internal.utility.CoreUtils (UC WebView SDK, not served to this build): reset drops what a failed
 * core setup left: the player and user-info folders recorded in the setup state (af_2.k, af_2.l), which are then forgotten. */
package com.uc.webview.export.internal.utility;

import android.content.Context;

import com.uc.webview.export.internal.setup.af_2;

import java.io.File;

public class CoreUtils {
    public static void reset(Context context) {
        for (String path : new String[]{af_2.k, af_2.l}) {
            if (path != null && !path.isEmpty()) {
                delete(new File(path));
            }
        }
        af_2.k = null;
        af_2.l = null;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
