package app.weex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoto.modules.message.model.MessageCount;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;

public final class WeexMessageCounter {

    public Context context;

    @Nullable
    public WXSDKInstance weexInstance;

    @Nullable
    public WeexMessageCounter.MessageCountReceiver receiver;

    public WeexMessageCounter(@NonNull Context context, @NonNull WXSDKInstance weexInstance) {
        this.context = context.getApplicationContext();
        this.weexInstance = weexInstance;
    }

    public void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new WeexMessageCounter.MessageCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanoto.message.message_count_change");

        context.registerReceiver(receiver, filter);
    }

    /**
     * 向weex推送消息数量改变
     */
    public void pushMessageCount(int strongMsgNum, int weakMsgNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("strongMsgNum", strongMsgNum);
        params.put("weakMsgNum", weakMsgNum);
        if (null != weexInstance) {
            weexInstance.fireGlobalEventCallback("AppMsgCount", params);
        }
    }

    /**
     * receive message count broadcastreceiver
     */
    private class MessageCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            MessageCount messageCount = (MessageCount)intent.getSerializableExtra("messageCount");
            int strongNum = 0;
            int weakNum = 0;
            if (messageCount != null) {
                strongNum = messageCount.getTotalStrongMessageNum();
                weakNum = messageCount.getTotalWeakHintMessageNum();
            }
            pushMessageCount(strongNum, weakNum);
        }
    }


}
