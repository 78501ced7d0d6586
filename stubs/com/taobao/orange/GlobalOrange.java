/* Stand-in for com.taobao.orange.GlobalOrange (Orange config SDK, not served to this build): process flags of the config centre. */
package com.taobao.orange;

public class GlobalOrange {
    public static long reqTimestampOffset;
    public static boolean isMainProcess = true;
}
