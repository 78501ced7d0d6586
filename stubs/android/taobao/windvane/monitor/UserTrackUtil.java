/* Stand-in for android.taobao.windvane.monitor.UserTrackUtil (WindVane web container, not served to this build): no user tracking is wired to the web container. */
package android.taobao.windvane.monitor;

public class UserTrackUtil {
    public static void init() { }
}
