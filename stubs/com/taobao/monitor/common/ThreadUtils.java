/* Stand-in for com.taobao.monitor.common.ThreadUtils (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.common;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;

public class ThreadUtils {
    public static Executor executor = Executors.newSingleThreadExecutor();
    
}
