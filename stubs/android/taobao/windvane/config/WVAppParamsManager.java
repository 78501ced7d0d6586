/* Stand-in for android.taobao.windvane.config.WVAppParamsManager (WindVane web container, not served to this build): holds the start parameters once set. */
package android.taobao.windvane.config;

public class WVAppParamsManager {
    private static final WVAppParamsManager INSTANCE = new WVAppParamsManager();
    public boolean paramsSet;
    public WVAppParams params;

    public static WVAppParamsManager getInstance() { return INSTANCE; }
}
