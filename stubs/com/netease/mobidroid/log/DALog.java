// Stand-in for NetEase's DA analytics SDK (the maker's, never fetched): its log, written to the Android log.
package com.netease.mobidroid.log;

import android.util.Log;

public class DALog {
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
