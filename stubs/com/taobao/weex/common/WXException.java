/* Stand-in for com.taobao.weex.common.WXException (Weex SDK, not served to this build). */
package com.taobao.weex.common;

public class WXException extends RuntimeException {
    public WXException(String message) { super(message); }
}
