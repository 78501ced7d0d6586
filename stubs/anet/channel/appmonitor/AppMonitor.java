/* Stand-in for anet.channel.appmonitor.AppMonitor (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.appmonitor;

public class AppMonitor {
    public static AppMonitor appMonitor = new AppMonitor();
    public void commitStat(Object stat) { android.util.Log.d("awcn", String.valueOf(stat)); }
}
