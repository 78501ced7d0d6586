/* Stand-in for com.alibaba.aes.autolog.util.Async (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.util;

public class Async {
    public static final String CPU_BOUND_EXECUTOR = "cpu_bound_executor";
    public static Object runOnUiThread(Runnable a0) { return null; }
    public static void runDelayedOnUiThread(Runnable a0, int a1) { }
}
