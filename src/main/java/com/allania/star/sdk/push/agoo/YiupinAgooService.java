/*
 * Converts Agoo pass-through messages into a PushMessageBody and hands it to the listener stored
 * in PushManager. The registration, unregistration and error callbacks do nothing.
 */
package com.allania.star.sdk.push.agoo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;
import com.taobao.agoo.TaobaoBaseIntentService;

import app.util.ProcessUtils;
import app.util.StringUtils;

import app.json2.JsonParser;

import push.PushMessageListener;
import pushcore.PushManager;

import org.json.JSONObject;

/**
 * Agoo 透传消息的处理类
 */
public class YiupinAgooService extends TaobaoBaseIntentService {

    @Override
    public void onRegistered(Context context, String s) {}

    @Override
    public void onUnregistered(Context context, String s) {}

    @Override
    public void onError(Context context, String s) {}

    @Override
    public void onMessage(Context context, Intent intent) {
        // The id becomes the msgId of the body content; the body is JSON carrying title, url,
        // text, img and exts.
        String messageId = intent.getStringExtra("id");
        String messageBody = intent.getStringExtra("body");

        ProcessUtils.getProcessName();

        PushMessageBody bMessageBody;
        try {
            JSONObject mp = new JSONObject(messageBody);

            String title = mp.optString("title");

            bMessageBody = new PushMessageBody();
            // The alert starts as the title inside 【】 brackets; a missing title gives "【】" because
            // optString returns an empty string.
            bMessageBody.setAlert('【' + title + '】');
            bMessageBody.getContent();

            PushMessageBodyContent bodyContent = new PushMessageBodyContent();
            bMessageBody.setPushMessageBodyContent(bodyContent);
            bodyContent.setMsgId(messageId);

            String url = mp.optString("url");
            // The url is stored trimmed and only when not blank, so content keeps no url
            // otherwise.
            if (StringUtils.isNotBlank(url)) {
                bodyContent.setUrl(url.trim());
            }

            String text = mp.optString("text");
            if (!TextUtils.isEmpty(text)) {
                // Text is appended with no separator; for example, title "Sale" and text "50% off"
                // give the alert "【Sale】50% off".
                bMessageBody.setAlert(bMessageBody.getAlert() + text);
            }

            String img = mp.optString("img");
            if (!TextUtils.isEmpty(img)) {
                // The image URL is stored as the content's right-side image.
                bodyContent.setRightImgUrl(img);
            }

            String exts = mp.optString("exts");
            if (!TextUtils.isEmpty(exts)) {
                // exts is itself a JSON string parsed into extras; if parsing throws, the catch
                // below discards the whole message.
                bMessageBody.setExtras(JsonParser.parseJsonObject(exts));
            }

        } catch (Exception e) {
            // Any failure, including a null body, leaves bMessageBody null, and that null is still
            // delivered to the listener.
            Log.e("PushMessageConverter", "generatePushMessageBody error ", e);
            bMessageBody = null;
        }

        // The listener set at push start gets every message; after a failure it receives null.
        PushMessageListener listener = PushManager.listener;
        // With no listener set, the message is dropped.
        if (listener != null) {
            listener.handleMessage(bMessageBody);
        }
    }
}
