// Stand-in for the uploader SDK's log (shrunk name a_2; the SDK is not served): writes a line to the Android log at the given level.
package com.uploader.implement;

import android.util.Log;

public final class a_2 {
    public static void a(int level, String tag, String message) {
        Log.println(level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.INFO, tag, String.valueOf(message));
    }
}
