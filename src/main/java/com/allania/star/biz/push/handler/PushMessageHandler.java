/*
 * Handles each incoming push message. It may start a user-refresh service, records the message,
 * skips ids already seen in release builds, and otherwise passes the message to the notification
 * bar manager. Seen ids are kept in a list loaded lazily from a stored JSON array, capped at ten
 * entries and written back on each new id. The cached list is shared between getMsgHistory and
 * recordMessageId.
 */
package com.allania.star.biz.push.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.allania.star.biz.notification.manager.NotificationBarManager;
import com.allania.star.biz.push.model.push.PushMsgBundle;
import com.allania.star.sdk.push.handler.IPushMessageHandler;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushMessageHandler implements IPushMessageHandler {

    public List<String> mMsgHistoryList;

    @Override
    public void messageReceived(Context context, PushMessageBody body) {
        try {
            // 处理是否更新用户信息
            handlePush(body);
            // Insertion runs before the duplicate check, so a repeated message is still inserted
            // even though no notification follows.
            PushMsgBundle.insert(body);
            PushMessageBodyContent msgBodyContent = body.getPushMessageBodyContent();
            if (msgBodyContent != null) {
                String msgId = msgBodyContent.getMsgId();
                boolean release = !UrlUtils.DEBUG;
                // In debug builds, or when the id is empty, every message with content reaches the
                // notification bar.
                if (!TextUtils.isEmpty(msgId) && release) {
                    if (getMsgHistory().contains(msgId)) {
                        return;
                    } else {
                        recordMessageId(msgId);
                    }
                }

                NotificationBarManager.getInstance().pushMessage(body);
            }
        } catch (Exception e) {
            AppHelper.i("parse message error");
        }
    }

    public final boolean handlePush(PushMessageBody body) {
        /**
         * 收到用户更新的推送时，启动 InitializeService 更新用户信息
         */
        if (body != null) {
            Map<String, Object> extras = body.getExtras();
            if (extras != null) {
                Object showType = extras.get("showType");
                Object eventType = extras.get("eventType");
                // Both extras must equal these strings exactly. Calling equals on the literal
                // tolerates missing keys.
                if ("dialog".equals(showType) && "userUpdate".equals(eventType)) {
                    Intent intent = new Intent();
                    intent.setClassName(AppHelper.sApplication, "com.allania.star.initial.service.InitializeService");
                    intent.setAction("com.quanoto.intent.action.ACTION_INITIALIZE");
                    intent.putExtra("extra.app.update.user", true);
                    AppHelper.safeStartService(AppHelper.sApplication, intent);
                }
            }
        }
        // Always returns false, whether or not the service was started.
        return false;
    }


    private void recordMessageId(String msgId) {
        if (msgId != null) {
            List<String> list = getMsgHistory();
            if (!list.contains(msgId)) {
                list.add(msgId);
                // 超出上限时移除最早的记录
                if (list.size() > 10) {
                    list.remove(0);
                }
                AppHelper.saveString("push_message_id", new JSONArray(list).toString());
            }

        }

    }

    public final List<String> getMsgHistory() {
        if (mMsgHistoryList == null) {
            String string = AppHelper.getString("push_message_id", null);
            try {
                if (!TextUtils.isEmpty(string)) {
                    // A stored value that fails to parse is ignored and replaced by an empty list
                    // below.
                    mMsgHistoryList = JSON.parseArray(string, String.class);
                }
            } catch (Exception e) {
            }
        }
        if (mMsgHistoryList == null) {
            mMsgHistoryList = new ArrayList<>();
        }
        return mMsgHistoryList;
    }
}
