/* Stand-in for com.taobao.android.dinamicx.monitor.DXAppMonitor (DinamicX SDK, not served to this build): logs the errors it is given. */
package com.taobao.android.dinamicx.monitor;

import android.util.Log;
import com.taobao.android.dinamicx.DXError;

public class DXAppMonitor {
    public static void trackerError(DXError error, boolean onlyDebug) { Log.w("DXAppMonitor", String.valueOf(error)); }
}
