/* Stand-in for android.taobao.windvane.monitor.WVMonitor (WindVane web container, not served to this build): no web monitoring in this build. */
package android.taobao.windvane.monitor;

public class WVMonitor {
    public static void init() { }
}
