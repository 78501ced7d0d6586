// Stand-in for vivo push SDK's log helper (shrunk name p): writes to the Android log.
package com.vivo.push.util;

import android.util.Log;

public final class p {
    public static void a(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
}
