/* Stand-in for com.taobao.aranger.utils.TimeStampGenerator (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.utils;

public class TimeStampGenerator {
    public static String getTimeStamp() { return null; }
}
