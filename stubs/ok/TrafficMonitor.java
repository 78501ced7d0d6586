/* Stand-in for ok.TrafficMonitor, the shrunk name of the network SDK's traffic (flow) counter, not served to this
 * build: c() gives the instance, commitFlow logs one upstream/downstream record. */
package ok;

import android.content.Context;
import android.util.Log;

public class TrafficMonitor {
    public static boolean available = true;
    private static final TrafficMonitor INSTANCE = new TrafficMonitor();

    public static TrafficMonitor c() { return INSTANCE; }

    public void commitFlow(Context context, String refer, boolean background, String bizId, long upstream, long downstream) {
        Log.i("TrafficMonitor", refer + "/" + bizId + " background=" + background + " up=" + upstream + " down=" + downstream);
    }
}
