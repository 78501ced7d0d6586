/* Stand-in for com.taobao.monitor.impl.logger.Logger (APM SDK, not served to this build): the debug switch. */
package com.taobao.monitor.impl.logger;

public class Logger {
    public static boolean isDebug;

}
