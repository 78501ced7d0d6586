/* Stand-in for com.taobao.aranger.utils.TimeStampGenerator (ARanger IPC, not served to this build): unique time stamps for callbacks. */
package com.taobao.aranger.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class TimeStampGenerator {
    private static final AtomicInteger counter = new AtomicInteger();

    public static String getTimeStamp() { return System.currentTimeMillis() + "_" + counter.incrementAndGet(); }
}
