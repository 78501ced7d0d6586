/* Stand-in for com.taobao.weex.common.WXThread (Weex SDK, not served to this build): wraps a task so that an exception in it is logged, not thrown. */
package com.taobao.weex.common;

import android.util.Log;

public class WXThread {
    public static Runnable secure(final Runnable runnable) {
        if (runnable == null) return null;
        return () -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                Log.e("WXThread", "task failed", e);
            }
        };
    }
}
