/*
 * Reads the status bar height and turns status bar icons dark or light. The first dark switch on
 * API 23 or later tries MIUI extra flags, then Flyme window flags, then the system
 * light-status-bar flag. It stores the method that worked in the static mType, and later calls
 * from any activity reuse it. Switching back to light follows mType and runs only on
 * immersive-title pages, so it does nothing before a dark switch. The reflection helpers return
 * success as a boolean and swallow their exceptions.
 */
package com.quanoto.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import app.util.AppHelper;

import app.util.StatusBarTextUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    // 0 = not yet detected, 1 = MIUI, 2 = Flyme, 3 = system light status bar flags
    public static int mType;

    /**
     * Looks the height up by its framework resource name and returns it in pixels; a null context
     * gives 0.
     */
    public static int getStatusBarHeight(Context activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Immersive means a positive "ExtraHeight" value from AppHelper; 0 is the default when
     * unset.
     */
    public static boolean isImmersiveTitle() {
        return AppHelper.getInt("ExtraHeight", 0) > 0;
    }

    /**
     * The status bar stays an opaque (black) bar above the content unless the page laid its
     * content beneath a transparent one (isImmersiveTitle).
     */
    public static boolean isBlackStatusBar() {
        return !isImmersiveTitle();
    }

    /**
     * Sets or clears the dark-icon bit in this window's meizuFlags through reflection, reading the
     * bit from a static field and writing the changed params back with setAttributes. Returns
     * false for a null window or when either field is missing or inaccessible.
     */
    public static boolean setFlymeStatusBarLightMode(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams winParams = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(winParams);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(winParams, value);
                window.setAttributes(winParams);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * True means MIUI's setExtraFlags was found and called. Returns false for a null window, when
     * the MIUI class or method is absent, and on MIUI 9 or later, so that switchBlack falls
     * through to the next method.
     */
    public static boolean setMIUIStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                int currentVersionCode = 0;
                try {
                    // A missing or unparsable version code leaves 0, which skips the name check
                    // and keeps the extra-flags path.
                    currentVersionCode = Integer.parseInt(AppHelper.getSystemProperty("ro.miui.ui.version.code"));
                } catch (Exception e) {
                }
                boolean is9Up = false;
                if (currentVersionCode >= 7) {
                    int currentVersionName = 0;
                    try {
                        String currentVersion = StringUtils.nullStrToEmpty(AppHelper.getSystemProperty("ro.miui.ui.version.name"));
                        // Drops the first character of the version name, so "V10" gives 10 and
                        // sets is9Up; a name that fails to parse stays 0.
                        currentVersionName = Integer.parseInt(currentVersion.substring(1, currentVersion.length()));
                    } catch (Exception e2) {
                    }
                    if (currentVersionName >= 9) {
                        is9Up = true;
                    }
                }
                // MIUI 9 and later no longer use the extra flags
                if (is9Up) {
                    return false;
                }
                if (dark) {
                    // The second argument is the flag in both calls; the first is the flag to turn
                    // dark icons on and 0 to turn them off.
                    extraFlagField.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
                } else {
                    extraFlagField.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
                }
                return true;
            } catch (Exception e3) {
            }
        }
        return result;
    }

    public static void switchBlack(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            if (mType == 0) {
                if (setMIUIStatusBarLightMode(activity.getWindow(), true)) {
                    mType = 1;
                } else if (setFlymeStatusBarLightMode(activity.getWindow(), true)) {
                    // Flyme also goes through StatusBarTextUtil, and later calls with mType 2 use
                    // only that helper, not the meizuFlags path.
                    StatusBarTextUtil.setDarkText(activity, true);
                    mType = 2;
                } else {
                    // layout fullscreen + light status bar
                    activity.getWindow().getDecorView().setSystemUiVisibility(9216);
                    mType = 3;
                }
            } else if (mType == 1) {
                setMIUIStatusBarLightMode(activity.getWindow(), true);
            } else if (mType == 2) {
                StatusBarTextUtil.setDarkText(activity, true);
            } else if (mType == 3) {
                activity.getWindow().getDecorView().setSystemUiVisibility(9216);
            }
        }
    }

    public static void switchWhite(Activity activity) {
        // With mType 0 (no dark switch yet, or below API 23), no branch applies.
        if (activity != null && isImmersiveTitle()) {
            if (mType == 1) {
                setMIUIStatusBarLightMode(activity.getWindow(), false);
            } else if (mType == 2) {
                StatusBarTextUtil.setDarkText(activity, false);
            } else if (mType == 3) {
                // 1024 keeps layout fullscreen but leaves out the light-status-bar bit that 9216
                // set, so the icons turn light again.
                activity.getWindow().getDecorView().setSystemUiVisibility(1024);
            }
        }
    }
}
