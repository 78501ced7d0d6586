/* Stand-in for com.taobao.weex.common.WXRenderStrategy (Weex SDK, not served to this build). */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
