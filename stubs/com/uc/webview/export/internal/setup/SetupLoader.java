/* Stand-in for com.uc.webview.export.internal.setup.SetupLoader (UC WebView SDK, not served to this build): the checks run on a UC core
 * before it is loaded. No UC core is installed here (the system WebView does the work), so every check of a core fails with a
 * UCSetupException; with no old kernel there is nothing to keep (checkOldKernel answers false) or to finish. */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.util.Map;

public class SetupLoader {
    private static UCSetupException noCore(String check) {
        return new UCSetupException(4001, "no UC core to " + check);
    }

    public static void checkPak(LoadUnit unit, Context context, ClassLoader loader, Integer policy) { throw noCore("check its pak files"); }

    public static void checkSo(LoadUnit unit, Context context, ClassLoader loader, Integer policy) { throw noCore("check its libraries"); }

    public static void checkVersion(LoadUnit unit, Context context, ClassLoader loader, Map<String, Object> params) { throw noCore("check its version"); }

    public static boolean checkOldKernel(Context context, LoadUnit unit, Map<String, Object> params) { return false; }

    public static void finishOldKernel(LoadUnit unit, Map<String, Object> params, boolean ignore, boolean reload, boolean sdkSetup) { }
}
