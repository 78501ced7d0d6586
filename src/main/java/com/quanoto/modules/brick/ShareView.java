/*
 * Serializable holder for share content: a title, body text and four URL strings (image, link,
 * logo, activity), each with a plain getter and setter and no checks, so any of them may be null.
 */
package com.quanoto.modules.brick;

import java.io.Serializable;

public class ShareView implements Serializable {
    /**
     * Fixed so serialized instances stay readable after recompiling, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1270960433679419655L;
    private String title;
    private String content;
    private String imageURL;
    private String linkURL;
    private String logoURL;
    private String activityURL;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getActivityURL() {
        return activityURL;
    }

    public void setActivityURL(String activityURL) {
        this.activityURL = activityURL;
    }
}
