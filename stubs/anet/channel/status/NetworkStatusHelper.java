/* Stand-in for anet.channel.status.NetworkStatusHelper (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.status;
import android.net.Network;
import android.util.Pair;

public class NetworkStatusHelper {
    public static boolean a;
    public static class NetworkStatus {
    }
    public static Object getStatus() { return null; }
    public static boolean isConnected() { return false; }
    public static void printNetworkDetail() { }
    public static Pair getWifiProxy() { return null; }
    public static Network getCellularNetwork() { return null; }
    public static String getUniqueId(Object a0) { return null; }
    public static void a(Object a0) { }
}
