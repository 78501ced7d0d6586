/* Stand-in for com.taobao.monitor.impl.logger.IDataLogger (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.logger;

public interface IDataLogger {
}
