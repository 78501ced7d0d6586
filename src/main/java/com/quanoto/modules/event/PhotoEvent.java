package com.quanoto.modules.event;

import android.net.Uri;

/**
 * A photo that a picker hands back to the page that opened it, posted on the event bus.
 */
public class PhotoEvent {

    private int optType;
    private Uri uri;

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
