/* Stand-in for com.taobao.orange.util.OLog (Orange config SDK, not served to this build): only what this tree calls. */
package com.taobao.orange.util;

public class OLog {
    public static void e(String a0, String a1, String a2) { }
    public static void e(String a0, String a1, Exception a2, Object[] a3) { }
}
