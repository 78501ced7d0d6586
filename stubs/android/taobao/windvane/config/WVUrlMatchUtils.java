/* Stand-in for android.taobao.windvane.config.WVUrlMatchUtils (WindVane web container, not served to this build): the URL
 * permission rules of the remote URL config; no config is loaded here, so no URL has a rule (null). */
package android.taobao.windvane.config;

public class WVUrlMatchUtils {
    private static final WVUrlMatchUtils instance = new WVUrlMatchUtils();

    public static WVUrlMatchUtils getInstance() { return instance; }

    public String getUrlPermissionInfo(String url, String action) { return null; }
}
