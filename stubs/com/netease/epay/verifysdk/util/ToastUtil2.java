// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): shows a short message.
package com.netease.epay.verifysdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil2 {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
