package com.allania.base.model;

import java.io.Serializable;

/**
 * A link to an H5 page that the server attaches to a result (pay result, coupon): the page opens
 * at linkUrl.
 */
public class H5LinkView implements Serializable {
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
