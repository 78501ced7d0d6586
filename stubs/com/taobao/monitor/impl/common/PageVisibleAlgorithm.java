/* Stand-in for com.taobao.monitor.impl.common.PageVisibleAlgorithm (APM SDK, not served to this build): how page visibility is measured. */
package com.taobao.monitor.impl.common;

public enum PageVisibleAlgorithm {
    CANVAS, SHADOW
}
