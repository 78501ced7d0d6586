/* Stand-in for com.taobao.tao.image.Logger (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.image;

public class Logger {
    public static boolean isLoggable(char a0) { return false; }
    public static void w(String a0, String a1) { }
    public static void d(String a0, String a1, String a2) { }
    public static Object e(String a0, String a1, String a2) { return null; }
    public static void d(String a0, String a1, String a2, String a3) { }
    public static void w(String a0, String a1, String a2) { }
    public static Object i(String a0, String a1) { return null; }
}
