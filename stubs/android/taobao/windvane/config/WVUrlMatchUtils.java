/* Stand-in for android.taobao.windvane.config.WVUrlMatchUtils (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.config;

public class WVUrlMatchUtils {
    public static WVUrlMatchUtils getInstance() { return null; }
    public boolean getUrlPermissionInfo(String a0, String a1) { return false; }
}
