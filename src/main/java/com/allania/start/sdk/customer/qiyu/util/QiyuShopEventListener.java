/*
 * Handles shop events for the Unicorn SDK: returns true for every session-list entrance click, and
 * titles notifications with the shop's name when POPManager knows the session, otherwise with the
 * base class's title.
 */
package com.allania.start.sdk.customer.qiyu.util;

import android.content.Context;

import com.qiyukf.unicorn.api.pop.OnShopEventListener;
import com.qiyukf.unicorn.api.pop.POPManager;
import com.qiyukf.unicorn.api.pop.ShopInfo;

public final class QiyuShopEventListener extends OnShopEventListener {

    @Override
    public boolean onSessionListEntranceClick(Context context) {
        return true;
    }

    @Override
    public String getNotificationTitle(Context context, String sessionId) {
        ShopInfo shopInfo = POPManager.getShopInfo(sessionId);
        if (shopInfo != null) {
            return shopInfo.getName();
        }
        return super.getNotificationTitle(context, sessionId);
    }
}
