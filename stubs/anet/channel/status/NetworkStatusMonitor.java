/* Stand-in for anet.channel.status.NetworkStatusMonitor (Alibaba network SDK, not served to this build): the last network
 * state the SDK saw; its watcher does not run here, so nothing is known. */
package anet.channel.status;

public class NetworkStatusMonitor {
    public static NetworkStatusHelper.NetworkStatus status = NetworkStatusHelper.NetworkStatus.NONE;
    public static String bssid = "";
    public static String carrier = "unknown";
    public static String simOp = "";
    public static String apn = "unknown";
}
