/* Stand-in for com.taobao.monitor.terminator.ApmGodEye (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.terminator;
import java.util.Map;

public class ApmGodEye {
    public static void onError(String a0, String a1, String a2, Map[] a3) { }
    public static void onStage(String a0, String a1, Map[] a2) { }
}
