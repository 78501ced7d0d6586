/* Stand-in for com.taobao.monitor.impl.common.DynamicConstants (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.common;

public class DynamicConstants {
    public static boolean needFileLog;
}
