/* Stand-in for com.taobao.monitor.impl.data.ViewUtils (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.data;
import android.view.ViewGroup;
import android.view.View;

public class ViewUtils {
    public static boolean isInVisibleArea(View a0, View a1) { return false; }
    public static View[] getChildren(ViewGroup a0) { return null; }
    public static int[] getAbsLocationInWindow(View a0, View a1) { return null; }
    public static int screenHeight;
    public static int screenWidth;
}
