package com.allania.base.service.push.model;

import java.io.Serializable;

/**
 * The content part of a PushMessageBodyMirror, under the names of the SDK's PushMessageBodyContent.
 */
public class PushMessageBodyContentMirror implements Serializable {
    private static final long serialVersionUID = 1L;

    private String msgId;
    private String title;
    private String url;
    private int showType;
    private String rightImgUrl;
    private String extraInfo;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = String.valueOf(msgId);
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

    /**
     * The image is shown where the SDK body keeps its right-hand image.
     */
    public void setImgUrl(String imgUrl) {
        this.rightImgUrl = imgUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
