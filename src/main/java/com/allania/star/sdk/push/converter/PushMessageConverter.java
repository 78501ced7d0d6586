package com.allania.star.sdk.push.converter;

import android.os.Bundle;
import android.text.TextUtils;

import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;
import com.xiaomi.mipush.sdk.MiPushMessage;

import app.json2.JsonParser;

/**
 * Turns vendor push payloads into PushMessageBody, and a message into the bundle that a
 * notification tap hands on (url, msgId, showType).
 */
public final class PushMessageConverter {

    private PushMessageConverter() {
    }

    public static PushMessageBody convert(MiPushMessage message) {
        if (message == null) {
            return null;
        }
        return parseBody(message.getContent(), message.getMessageId());
    }

    /**
     * The JSON payload of a pass-through message; a given msgId is set on the content when the
     * payload has none.
     */
    public static PushMessageBody parseBody(String json, String msgId) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PushMessageBody body = JsonParser.parseObject(json, PushMessageBody.class);
        if (body != null && !TextUtils.isEmpty(msgId)) {
            PushMessageBodyContent content = body.getPushMessageBodyContent();
            if (content == null) {
                content = new PushMessageBodyContent();
                body.setPushMessageBodyContent(content);
            }
            if (TextUtils.isEmpty(content.getMsgId())) {
                content.setMsgId(msgId);
            }
        }
        return body;
    }

    public static Bundle toBundle(PushMessageBody body) {
        PushMessageBodyContent content = body == null ? null : body.getPushMessageBodyContent();
        if (content == null) {
            return null;
        }
        return createBundle(content.getUrl(), content.getMsgId(), content.getShowType());
    }

    public static Bundle createBundle(String url, String msgId, int showType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("msgId", msgId);
        bundle.putInt("showType", showType);
        return bundle;
    }
}
