// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): starts a face verification: the SDK's start screen (OriginActivity, in the tree)
// with the platform id, the verify token and whether to show the loading view, read from the given
// com.netease.epay.verifysdk.open.InitParams through its getters (stubs/ must compile without the tree's copy of that class).
package com.netease.epay.verifysdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FaceRecognizeLauncher {

    public void launch(Context context, Object params) {
        Bundle bundle = new Bundle();
        bundle.putString("platformId", (String) value(params, "getPlatformId"));
        bundle.putString("verifyToken", (String) value(params, "getVerifyToken"));
        Object needLoading = value(params, "isNeedLoading");
        bundle.putBoolean("needLoading", !(needLoading instanceof Boolean) || (Boolean) needLoading);
        Intent intent = new Intent().setClassName(context, "com.netease.epay.verifysdk.ui.OriginActivity");
        intent.putExtra("SDK_ACTIVITY_BUNDLE", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Object value(Object params, String getter) {
        if (params == null) {
            return null;
        }
        try {
            return params.getClass().getMethod(getter).invoke(params);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
