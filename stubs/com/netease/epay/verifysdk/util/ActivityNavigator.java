// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): starts one of its screens with extras.
package com.netease.epay.verifysdk.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {
    public static void start(Activity from, Class<? extends Activity> to, android.os.Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) intent.putExtras(extras);
        from.startActivity(intent);
    }
}
