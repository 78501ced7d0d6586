/* Stand-in for com.taobao.phenix.intf.event.SuccPhenixEvent (Phenix image SDK, not served to this build): a loaded image. */
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

public class SuccPhenixEvent {
    private final String url;
    private final BitmapDrawable drawable;

    public SuccPhenixEvent(String url, BitmapDrawable drawable) {
        this.url = url;
        this.drawable = drawable;
    }

    public String getUrl() { return url; }

    public BitmapDrawable getDrawable() { return drawable; }
}
