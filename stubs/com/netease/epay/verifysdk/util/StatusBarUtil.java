// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): colours the status bar (0 leaves the theme's).
package com.netease.epay.verifysdk.util;

import android.app.Activity;

public class StatusBarUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        if (color != 0) activity.getWindow().setStatusBarColor(color);
    }
}
