/*
 * Switches the status-bar icons between dark and light. setDarkStatusBar tries, in order, an
 * extra-flags window method, a layout-params flag field, and the standard system UI visibility,
 * then records the one that worked in darkIconMode so later calls go straight to it.
 * setLightStatusBar reverses the recorded choice and does nothing while darkIconMode is still 0,
 * so it depends on an earlier setDarkStatusBar call. It also returns early unless the stored
 * ExtraHeight preference is positive.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import app.utils.CommonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtils {

    /**
     * 0 means not yet probed, 1 the extra-flags method, 2 the layout-params flag with
     * StatusBarTextUtil, and 3 system UI visibility. This class only moves it away from 0, and the
     * value is shared by all activities.
     */
    public static int darkIconMode;

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // getIdentifier returns 0 when the dimension is absent, and getDimensionPixelSize then
        // throws.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * ORs the bit read from a static field into the instance flags field by reflection, keeping
     * existing bits. A missing field or access error returns false.
     */
    public static boolean setMeizuDarkIcon(Window window) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(layoutParams);
            meizuFlags.setInt(layoutParams, value | bit);
            window.setAttributes(layoutParams);
            return true;
        } catch (Exception e) {

        }
        return false;

    }

    /**
     * Returns true only after setExtraFlags has been invoked; reflection failures return false so
     * the caller tries the next method. The second argument is the mask, so a value of 0 clears
     * the bit.
     */
    public static boolean setMiuiDarkIcon(Window window, boolean darkIcon) {
        if (window == null) {
            return false;
        }
        Class<? extends Window> originViewClass = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Class<?>[] clazzArray = {Integer.TYPE, Integer.TYPE};
            Method extraFlagField = originViewClass.getMethod("setExtraFlags", clazzArray);

            // An absent or non-numeric version code counts as 0, which skips the name check below.
            int miuiVersion;
            try {
                miuiVersion = Integer.parseInt(CommonUtils.getSystemProperty("ro.miui.ui.version.code"));
            } catch (Exception e) {
                miuiVersion = 0;
            }

            // When the code is 7 or more, the name minus its first character is parsed. A result
            // of 9 or more returns false without setting flags, leaving the caller to try another
            // method: "V10" gives 10 and returns false.
            boolean isLowMiuiVer = false;
            if (miuiVersion >= 7) {
                int v = 0;
                try {
                    String miuiVersionName = CommonUtils.getSystemProperty("ro.miui.ui.version.name");
                    if (miuiVersionName == null) {
                        miuiVersionName = "";
                    }
                    // Skip the leading character of the version name before parsing the number
                    v = Integer.parseInt(miuiVersionName.substring(1, miuiVersionName.length()));
                } catch (Exception e) {

                }
                isLowMiuiVer = v >= 9;
            }

            if (isLowMiuiVer) {
                return false;
            }
            if (darkIcon) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    public static void setDarkStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // Below API 23 nothing happens and darkIconMode stays 0.
        if (Build.VERSION.SDK_INT >= 23) {
            switch (darkIconMode) {
                case 0:
                    if (setMiuiDarkIcon(activity.getWindow(), true)) {
                        darkIconMode = 1;
                    } else if (setMeizuDarkIcon(activity.getWindow())) {
                        StatusBarTextUtil.setDarkText(activity, true);
                        darkIconMode = 2;
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(9216);
                        darkIconMode = 3;
                    }
                    break;
                case 1:
                    setMiuiDarkIcon(activity.getWindow(), true);
                    break;
                case 2:
                    StatusBarTextUtil.setDarkText(activity, true);
                    break;
                case 3:
                    activity.getWindow().getDecorView().setSystemUiVisibility(9216);
                    break;
            }

        }

    }

    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }

        if (!hasExtraHeight()) {
            return;
        }
        switch (darkIconMode) {
            case 1:
                setMiuiDarkIcon(activity.getWindow(), false);
                break;
            case 2:
                StatusBarTextUtil.setDarkText(activity, false);
                break;
            case 3:
                activity.getWindow().getDecorView().setSystemUiVisibility(1024);
                break;
        }
    }

    /**
     * True when the int stored under "ExtraHeight" is positive; an absent or unparseable value
     * reads as 0.
     */
    public static boolean hasExtraHeight() {
        return PreferenceUtils.getIntWithContext("ExtraHeight", 0) > 0;
    }

}
