/*
 * Reads three web feature flags from stored preferences. Web debugging also needs API 19 or higher
 * and is on when either the build config's webDebuggable or the stored flag is set; cookies
 * default to on and the whitelist flag to off.
 */
package app.web;

import android.os.Build;

import app.config.AppBuildConfig;
import app.util.PreferenceUtils;

public final class WebFeatureSwitches {
    public static boolean isWebDebugEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        return AppBuildConfig.instance.webDebuggable || PreferenceUtils.getBoolean("web_debug_switch", false);
    }

    public static boolean isWhitelistCheckDisabled() {
        return PreferenceUtils.getBoolean("web_not_check_whitelist_switch", false);
    }

    public static boolean isCookieEnabled() {
        return PreferenceUtils.getBoolean("web_cookie_switch", true);
    }
}
