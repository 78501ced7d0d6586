/*
 * Forwards message-count broadcasts to a Weex page. registerCountChangeReceiver installs one
 * receiver for the count-change action on the application context. Each broadcast is turned into
 * strong and weak counts, which notifyCount fires as the AppMsgCount global event on the held SDK
 * instance.
 */
package com.quanoto.modules.weex.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.quanoto.modules.message.model.MessageCount;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

public class WeexMessageCountManager {
    public Context mContext;
    public WXSDKInstance mWXSDKInstance;
    public BroadcastReceiver mMsgCountChangeReceiver;

    public WeexMessageCountManager(@NonNull Context context, @NonNull WXSDKInstance sdkInstance) {
        // The application context is used so that the receiver registration does not hold the
        // caller's context.
        mContext = context.getApplicationContext();
        mWXSDKInstance = sdkInstance;
    }

    public final void notifyCount(int strongMessageNum, int weakMessageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("strongMsgNum", strongMessageNum);
        params.put("weakMsgNum", weakMessageNum);
        // The field is public and may have been cleared, so the event is skipped when no instance
        // is held.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.fireGlobalEventCallback("AppMsgCount", params);
        }
    }

    public void registerCountChangeReceiver() {
        // Guards against double registration: a second call returns without adding another
        // receiver.
        if (mMsgCountChangeReceiver != null) {
            return;
        }
        mMsgCountChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                MessageCount messageCount = (MessageCount) intent.getSerializableExtra("messageCount");
                // Both counts stay zero when the intent has no MessageCount extra, so the page
                // still gets an event with zeros.
                int strongMessageNum = 0;
                int weakMessageNum = 0;
                if (messageCount != null) {
                    strongMessageNum = messageCount.getTotalStrongMessageNum();
                    weakMessageNum = messageCount.getTotalWeakHintMessageNum();
                }
                notifyCount(strongMessageNum, weakMessageNum);
            }
        };
        IntentFilter countChangeFilter = new IntentFilter();
        countChangeFilter.addAction("com.quanoto.message.message_count_change");
        mContext.registerReceiver(mMsgCountChangeReceiver, countChangeFilter);
    }
}
