package com.allania.base.service.push.model;

import com.allania.star.sdk.push.model.PushMessageBodyContent;

/**
 * The content part of a PushMessageBodyMirror: the SDK's PushMessageBodyContent, with the setters
 * that customer-service messages call.
 */
public class PushMessageBodyContentMirror extends PushMessageBodyContent {
    private static final long serialVersionUID = 1L;

    public void setMsgId(long msgId) {
        setMsgId(String.valueOf(msgId));
    }

    /**
     * The image is shown where the SDK body keeps its right-hand image.
     */
    public void setImgUrl(String imgUrl) {
        setRightImgUrl(imgUrl);
    }
}
