/* Stand-in for com.taobao.tao.log.interceptor.RealTimeLogMessageManager (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.log.interceptor;

public class RealTimeLogMessageManager {
    public static void b(byte[] a0) { }
}
