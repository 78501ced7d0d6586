/* Stand-in for com.taobao.weex.dom.WXImageQuality (Weex SDK, not served to this build): image quality levels. */
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
