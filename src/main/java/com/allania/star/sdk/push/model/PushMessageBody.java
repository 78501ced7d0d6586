package com.allania.star.sdk.push.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

import app.json2.JsonParser;

/**
 * A push message as the vendor receivers hand it on: the display text (alert, or title and
 * description once a notification is built), the arrival time, free extras, and the business
 * content, which arrives as a JSON string in content.
 */
public class PushMessageBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String alert;
    private String title;
    private String description;
    private String content;
    private long timestamp;
    private Map<String, Object> extras;
    private PushMessageBodyContent pushMessageBodyContent;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Parsed from the content string on first use when it was not set directly.
     */
    public PushMessageBodyContent getPushMessageBodyContent() {
        if (pushMessageBodyContent == null && !TextUtils.isEmpty(content)) {
            pushMessageBodyContent = JsonParser.parseObject(content, PushMessageBodyContent.class);
        }
        return pushMessageBodyContent;
    }

    public void setPushMessageBodyContent(PushMessageBodyContent pushMessageBodyContent) {
        this.pushMessageBodyContent = pushMessageBodyContent;
    }
}
