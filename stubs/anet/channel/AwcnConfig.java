/* Stand-in for anet.channel.AwcnConfig (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel;
import java.util.Set;
import java.util.HashSet;

public class AwcnConfig {
    public static boolean isAMDCVersionDegraded;
    public static boolean isStrategyUpgradeEnable;
    public static boolean isComplexConnectEnable;
    public static Set<String> complexConnectWhiteList = new HashSet<>();
    
}
