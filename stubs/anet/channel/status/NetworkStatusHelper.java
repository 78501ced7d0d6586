/* Stand-in for anet.channel.status.NetworkStatusHelper (Alibaba network SDK, not served to this build): the SDK's own
 * network watcher does not run here, so the status stays NONE and no network is reported. */
package anet.channel.status;

import android.net.Network;
import android.util.Pair;

public class NetworkStatusHelper {
    public static boolean a;

    public enum NetworkStatus {
        NONE, WIFI, MOBILE;

        public boolean isWifi() {
            return this == WIFI;
        }

        public boolean isMobile() {
            return this == MOBILE;
        }
    }

    public static NetworkStatus getStatus() { return NetworkStatusMonitor.status; }
    public static boolean isConnected() { return false; }
    public static void printNetworkDetail() { }
    public static Pair getWifiProxy() { return null; }
    public static Network getCellularNetwork() { return null; }
    public static String getUniqueId(NetworkStatus status) { return status + "$" + NetworkStatusMonitor.bssid; }
    public static void a(Object a0) { }
}
