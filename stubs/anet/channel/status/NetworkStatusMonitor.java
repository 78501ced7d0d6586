/* Stand-in for anet.channel.status.NetworkStatusMonitor (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.status;

public class NetworkStatusMonitor {
    public static Object bssid;
    public static Object carrier;
    public static Object simOp;
    public static Object apn;
}
