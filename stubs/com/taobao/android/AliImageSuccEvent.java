/* Stand-in for com.taobao.android.AliImageSuccEvent (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android;
import android.graphics.drawable.Drawable;

public class AliImageSuccEvent extends AliImageEvent {
    public Drawable getDrawable() { return null; }
}
