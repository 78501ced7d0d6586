/* Stand-in for anet.channel.strategy.dispatch.AmdcRuntimeInfo (Alibaba network SDK, not served to this build): what the
 * dispatch request sends about the app. */
package anet.channel.strategy.dispatch;

import java.util.HashMap;
import java.util.Map;

public class AmdcRuntimeInfo {
    public static IAmdcSign iSign;
    public static double latitude;
    public static double longitude;
    public static final Map<String, String> params = new HashMap<>();
    public static String appChannel;
    public static String appName;
    public static String appVersion;

    public static Map<String, String> getParams() { return params; }
}
