// Stand-in for Weibo SDK's WbShareHandler. The Weibo app is not installed here, so a share cannot be handed to
// it: it fails, and the activity (when it is the callback, as the SDK's callers make it) is told so.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Log.i("WbShareHandler", "Weibo is not installed: share not sent");
        if (activity instanceof WbShareCallback) ((WbShareCallback) activity).onWbShareFail();
    }

    /** Hands a result intent from Weibo to the callback; without Weibo there is none to hand on. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
