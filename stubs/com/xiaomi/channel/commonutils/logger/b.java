// Stand-in for Xiaomi push SDK's logger (shrunk name b): writes to the Android log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public final class b {
    public static void a(String msg) { Log.e("MiPush", String.valueOf(msg)); }
    public static void c(String msg) { Log.i("MiPush", String.valueOf(msg)); }
}
