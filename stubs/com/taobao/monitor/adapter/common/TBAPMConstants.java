/* Stand-in for com.taobao.monitor.adapter.common.TBAPMConstants (APM SDK, not served to this build): the switches the app sets before APM starts. */
package com.taobao.monitor.adapter.common;

import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

public class TBAPMConstants {
    public static boolean needShadowAlgorithm;
    public static PageVisibleAlgorithm defaultPageVisibleAlgorithm = PageVisibleAlgorithm.CANVAS;
}
