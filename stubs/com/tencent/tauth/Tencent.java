// Stand-in for QQ open SDK's Tencent entry point. QQ is not installed here: a share is not handed to QQ and its
// listener is told so (onError), and no QQ result ever arrives: an activity result is not one of QQ's and is left
// to the caller.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    private void notInstalled(IUiListener listener) {
        Log.i("Tencent", "QQ is not installed: share for app " + appId + " not sent");
        if (listener != null) listener.onError(new UiError(-1, "QQ is not installed", null));
    }

    /** Returns whether the result was a QQ one and handed to the listener: never, without QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
