package com.allania.star.sdk.push.model;

import java.io.Serializable;

/**
 * Picture attached to a push message; shown as the notification's large image.
 */
public class Attachment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageURL;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
