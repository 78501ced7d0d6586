/* Stand-in for com.taobao.weex.WXEnvironment (Weex SDK, not served to this build): the debug switches the app sets. */
package com.taobao.weex;

public class WXEnvironment {
    public static boolean sDebugServerConnectable;
    public static String sRemoteDebugProxyUrl = "";
}
