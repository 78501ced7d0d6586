/*
 * Handles incoming push messages: extras may start an initialize service, the message is inserted
 * into PushMsgBundle, and a notification is shown when the body has content whose message id was
 * not seen recently. Recent ids are a list loaded lazily from preferences as JSON, capped at ten
 * entries, and written back after each new id. Any exception during handling is logged and
 * swallowed.
 */
package push;

import android.content.Intent;
import android.text.TextUtils;

import app.json2.JsonParser;
import app.share.AppContextHolder;
import app.util.DebugLog;
import app.util.PreferenceUtils;
import com.allania.star.biz.push.model.push.PushMsgBundle;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;

import push.notification.NotificationHelper;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.f0_2;

/**
 * Push Message Handler
 */

public final class PushMessageHandler implements PushMessageListener {
    /**
     * Recent Messages
     */
    public List<String> recentMessageIds;

    @Override
    public final void handleMessage(PushMessageBody pushMessageBody) {
        try {
            // Extras are processed before deduplication, so a repeated message can still trigger
            // the initialize service.
            handleExtras(pushMessageBody);
            PushMsgBundle.insert(pushMessageBody);
            PushMessageBodyContent pushMessageBodyContent = pushMessageBody.getPushMessageBodyContent();
            if (pushMessageBodyContent != null) {
                // 检查消息ID是否处理过
                String msgId = pushMessageBodyContent.getMsgId();
                boolean handlePushMsg = false;
                // Messages with an empty id skip deduplication and are notified every time.
                if (!TextUtils.isEmpty(msgId)) {
                    // A repeat id sets handlePushMsg, which here means the notification is
                    // suppressed.
                    if (getRecentMessageIds().contains(msgId)) {
                        handlePushMsg = true;
                    } else {
                        addNewMessageId(msgId);
                    }
                }
                if (!handlePushMsg) {
                    NotificationHelper.getInstance().showNotification(pushMessageBody);
                }
            }
        } catch (Exception e) {
            // Exceptions do not leave this method; only a log line remains.
            DebugLog.logInfo("parse message error");
        }
    }

    private void addNewMessageId(String messageId) {
        if (messageId != null) {
            List<String> messageIds = getRecentMessageIds();
            if (!messageIds.contains(messageId)) {
                messageIds.add(messageId);
                int maxIDs = 10;
                // After adding an eleventh id the earliest entry at index 0 is removed, keeping
                // ten.
                if (messageIds.size() > maxIDs) {
                    // drop the oldest id so the newest one is kept
                    messageIds.remove(0);
                }
                // Saved as a JSON array so the window of recent ids survives restarts.
                PreferenceUtils.putStringWithContext("push_message_id", JsonParser.toJsonString(messageIds));
            }
        }
    }

    /**
     * Parse ids.
     *
     * @return List
     */
    public final List<String> getRecentMessageIds() {
        if (recentMessageIds == null) {
            // Null default, so a missing key fails the empty check and falls through to a fresh
            // list.
            String newsJson = PreferenceUtils.getStringOrDefault("push_message_id", null);
            try {
                if (!TextUtils.isEmpty(newsJson)) {
                    recentMessageIds = JsonParser.parseList(newsJson, String.class);
                }
            } catch (Exception e) {
                //json parse error
            }
        }
        // Covers a missing key, an empty value, a parse failure or a null parse result; the list
        // is then kept and reused by later calls.
        if (recentMessageIds == null) {
            recentMessageIds = new ArrayList<>();
        }
        return recentMessageIds;
    }

    public final void handleExtras(PushMessageBody pushMessageBody) {
        if (pushMessageBody == null) {
            return;
        }
        Map<String, Object> extras = pushMessageBody.getExtras();
        if (extras == null) {
            return;
        }
        Object showType = extras.get("showType");
        Object eventType = extras.get("eventType");
        // Only showType dialog together with eventType userUpdate starts the initialize service
        // with the user-update extra; other extras are ignored.
        if ("dialog".equals(showType) && "userUpdate".equals(eventType)) {
            Intent intent = new Intent();
            intent.setClassName(AppContextHolder.appContext, "com.allania.star.initial.service.InitializeService");
            intent.setAction("com.quanoto.intent.action.ACTION_INITIALIZE");
            intent.putExtra("extra.app.update.user", true);
            f0_2.F(AppContextHolder.appContext, intent);
        }
    }
}
