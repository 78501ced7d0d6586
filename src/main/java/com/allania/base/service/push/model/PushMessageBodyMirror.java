package com.allania.base.service.push.model;

import java.io.Serializable;

/**
 * A push message built outside the push SDK (customer-service messages). Its properties carry the
 * names of the SDK's PushMessageBody, which it is turned into through JSON.
 */
public class PushMessageBodyMirror implements Serializable {
    private static final long serialVersionUID = 1L;

    private String alert;
    private String title;
    private long timestamp;
    private PushMessageBodyContentMirror pushMessageBodyContent;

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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public PushMessageBodyContentMirror getPushMessageBodyContent() {
        return pushMessageBodyContent;
    }

    public void setPushMessageBodyContent(PushMessageBodyContentMirror pushMessageBodyContent) {
        this.pushMessageBodyContent = pushMessageBodyContent;
    }
}
