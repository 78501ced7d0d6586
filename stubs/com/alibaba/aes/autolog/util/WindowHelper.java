/* Stand-in for com.alibaba.aes.autolog.util.WindowHelper (Alibaba-family SDK, not served to this build): the app's windows: whether a
 * view class is a window's decor view, and the root views of the windows now shown (read from the platform's window list). */
package com.alibaba.aes.autolog.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WindowHelper {
    public static boolean isDecorView(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            if (c.getName().endsWith(".DecorView")) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static List<View> getCurrentWindowViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
