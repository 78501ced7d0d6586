/* Stand-in for com.alibaba.aes.log.AESLog (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.log;

public class AESLog {
    public static void d(String a0, String a1) { }
    public static void i(String a0, String a1) { }
    public static void w(String a0, String a1) { }
    public static void e(String a0, String a1) { }
}
