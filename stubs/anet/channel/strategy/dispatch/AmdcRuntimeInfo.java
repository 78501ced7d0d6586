/* Stand-in for anet.channel.strategy.dispatch.AmdcRuntimeInfo (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy.dispatch;
import java.util.Map;

public class AmdcRuntimeInfo {
    public static IAmdcSign iSign;
    public static Object latitude;
    public static Object longitude;
    public static Map<? extends String,? extends Object> getParams() { return null; }
    public static Object appChannel;
    public static Object appName;
    public static Object appVersion;
}
