/* Stand-in for com.taobao.monitor.adapter.logger.LoggerAdapter$1 (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.adapter.logger;

public class LoggerAdapter$1 implements Runnable {
    private final String prefix;
    private final Object[] info;

    public LoggerAdapter$1(LoggerAdapter adapter, String prefix, Object[] info) {
        this.prefix = prefix;
        this.info = info;
    }

    @Override
    public void run() { android.util.Log.d("APM", prefix + java.util.Arrays.toString(info)); }
}
