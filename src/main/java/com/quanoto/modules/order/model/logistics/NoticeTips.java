/*
 * Serializable notice shown with logistics info: content text, a link URL, effective and expired
 * times kept as raw strings, and a String-to-String map named for phone positions in the tips.
 * Accessors store and return the references as given, so the map is shared with whoever set it.
 * The time strings are not parsed or validated here.
 */
package com.quanoto.modules.order.model.logistics;

import java.io.Serializable;
import java.util.Map;

public class NoticeTips implements Serializable {
    private static final long serialVersionUID = -7393969159590186930L;

    private Map<String, String> tipsPhonePosMap;
    private String tipsLinkUrl;
    private String expiredTime;
    private String effectiveTime;
    private String tipsContent;

    public Map<String, String> getTipsPhonePosMap() {
        return tipsPhonePosMap;
    }

    public void setTipsPhonePosMap(Map<String, String> tipsPhonePosMap) {
        this.tipsPhonePosMap = tipsPhonePosMap;
    }

    public void setTipsLinkUrl(String tipsLinkUrl) {
        this.tipsLinkUrl = tipsLinkUrl;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public String getTipsLinkUrl() {
        return tipsLinkUrl;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getTipsContent() {
        return tipsContent;
    }
}
