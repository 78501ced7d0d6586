/* Stand-in for com.taobao.android.dinamicx.log.DXLog (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.log;

public class DXLog {
    public static void e(String a0, String a1) { }
    public static void print(String a0) { }
}
