/* Stand-in for com.taobao.tao.log.logger.SpanLogger (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.log.logger;

public class SpanLogger {
    public static void c(Object a0) { }
}
