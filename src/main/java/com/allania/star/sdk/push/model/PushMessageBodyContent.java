/*
 * Carries the business fields of one push message as a plain serializable bean. PushMessageBody
 * fills it by parsing its JSON content string, or PushMessageConverter creates an empty one to
 * hold a message id. PushMessageConverter.toBundle reads only url, msgId and showType when
 * building the bundle for a notification tap.
 */
package com.allania.star.sdk.push.model;

import java.io.Serializable;

/**
 * The business part of a push message: where a tap leads (url), how it is shown (showType 0
 * notification, 1 customer banner, 2 message count, 3 message-centre data, 4 technical command)
 * and its pictures.
 */
public class PushMessageBodyContent implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * PushMessageConverter.parseBody fills this from the vendor's message id when the payload left
     * it empty.
     */
    private String msgId;
    private String title;
    private String url;
    /**
     * A content created with new, as in parseBody, keeps the int default 0.
     */
    private int showType;
    private String rightImgUrl;
    private boolean titleBold;
    private String extraInfo;
    /**
     * Null when the payload has no picture.
     */
    private Attachment attachment;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getRightImgUrl() {
        return rightImgUrl;
    }

    public void setRightImgUrl(String rightImgUrl) {
        this.rightImgUrl = rightImgUrl;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }
}
