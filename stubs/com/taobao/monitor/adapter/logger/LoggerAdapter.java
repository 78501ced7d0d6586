/* Stand-in for com.taobao.monitor.adapter.logger.LoggerAdapter (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.adapter.logger;

public class LoggerAdapter {
}
