/*
 * Handles push SDK callbacks: the device token, pass-through messages, notification events and the
 * connection state. The token goes to PushManager's state callback. Pass-through bytes are decoded
 * as UTF-8 and parsed into a PushMessageBody for the message handler. When a notification is
 * opened or one of its buttons is clicked, the notification is cancelled and the pushMsg extra is
 * turned into a routing bundle for the click handler. Exceptions in the message and event paths
 * are printed and swallowed.
 */
package com.allania.star.sdk.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.huawei.hms.support.api.push.PushReceiver;
import com.quanoto.base.util.LogUtil;
import com.allania.star.sdk.push.PushManager;
import com.allania.star.sdk.push.callback.PushMessageHandler;
import com.allania.star.sdk.push.callback.PushStateCallback;
import com.allania.star.sdk.push.converter.PushMessageConverter;
import com.allania.star.sdk.push.model.PushMessageBody;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 华为推送接收类
 */
public class HwPushReceiver extends PushReceiver {
    private PushMessageHandler mPushHandler;/*消息处理回调*/

    public HwPushReceiver() {
        // The handler is read once, at construction, so a handler registered with PushManager
        // later is not seen by this instance.
        mPushHandler = PushManager.getPushMessageHandler();
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // belongId is only logged.
        String belongId = extras.getString("belongId");
        LogUtil.info("get token and belongId successful, token = " + token + ",belongId = " + belongId);
        PushStateCallback pushCallback = PushManager.getPushStateCallback();
        if (pushCallback != null) {
            // Passes 1 and true for whatever token arrives, including null; XmPushReceiver passes
            // 2 in the same position.
            pushCallback.onTokenResult(1, true, token);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, Charset.forName("UTF-8"));

            LogUtil.info("Receive a Push pass-by message： " + content);

            PushMessageBody message = PushMessageConverter.parseBody(content, null);
            if (message != null && mPushHandler != null) {
                mPushHandler.handleMessage(message);
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        // Returns false for every message, whether or not it was parsed and handled.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            try {
                // A missing id reads as the default 0, and then nothing is cancelled.
                int notifyId = extras.getInt("pushNotifyId", 0);
                if (0 != notifyId) {
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancel(notifyId);
                    }
                }

                String content = extras.getString("pushMsg");
                LogUtil.info("receive extended notification message: " + extras.getString("pushMsg"));

                // The payload is a JSON array of objects whose key/value pairs are merged into one map.
                Map<String, String> keyValueMap = new HashMap<>();
                if (!TextUtils.isEmpty(content)) {
                    JSONArray jsonArray = new JSONArray(content);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tmpJSONObj = jsonArray.getJSONObject(i);
                            if (tmpJSONObj != null) {
                                Iterator iterator = tmpJSONObj.keys();
                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    // Later objects overwrite earlier ones that use the same key;
                                    // for example, [{"msgId":"a"},{"msgId":"b"}] leaves msgId as
                                    // "b".
                                    keyValueMap.put(key, tmpJSONObj.getString(key));
                                }
                            }
                        }
                    }
                    // If showType is missing or not numeric, Integer.parseInt throws; the
                    // exception is caught below, so the click is not handled. An empty array also
                    // reaches this call and ends the same way.
                    Bundle bundle = PushMessageConverter.createBundle(keyValueMap.get("targetUrl"),
                            keyValueMap.get("msgId"), Integer.parseInt(keyValueMap.get("showType")));
                    if (bundle != null && mPushHandler != null) {
                        mPushHandler.handleNotificationClick(context, bundle);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The superclass receives every event, including opened notifications whose payload failed
        // to parse.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            // The connection state is only logged; nothing else reacts to it.
            LogUtil.info("The current push status： " + (pushState ? "Connected" : "Disconnected"));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
