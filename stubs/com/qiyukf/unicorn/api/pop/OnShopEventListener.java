// Stand-in for the Qiyu customer-service SDK's OnShopEventListener (the maker's SDK, never fetched): told of shop clicks and asked for notification titles.
package com.qiyukf.unicorn.api.pop;

import android.content.Context;

public abstract class OnShopEventListener {
    public boolean onShopEntranceClick(Context context, String shopId) {
        return false;
    }

    public boolean onSessionListEntranceClick(Context context) {
        return false;
    }

    public String getNotificationTitle(Context context, String sessionId) {
        return null;
    }
}
