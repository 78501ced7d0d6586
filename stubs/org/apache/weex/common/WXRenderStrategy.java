/* Stand-in for org.apache.weex.common.WXRenderStrategy (Apache Weex SDK, not served to this build). */
package org.apache.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
