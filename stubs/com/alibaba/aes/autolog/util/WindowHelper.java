/* Stand-in for com.alibaba.aes.autolog.util.WindowHelper (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.util;
import java.util.List;
import android.view.View;

public class WindowHelper {
    public static boolean isDecorView(Class<Object> a0) { return false; }
    public static List<View> getCurrentWindowViews() { return null; }
}
