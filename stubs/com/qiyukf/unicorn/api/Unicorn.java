// Stand-in for the Qiyu customer-service SDK's Unicorn (the maker's SDK, never fetched): the customer-service entry point. The customer-service service can't be had here: init answers false (not started), a user login fails with code 408, and there are no unread messages.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Log.w("Unicorn", "customer service not available: not started for " + appKey);
        return false;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return userInfo == null;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        if (callback != null) callback.onFailed(408);
        return false;
    }

    public static int getUnreadCount() {
        return 0;
    }
}
