/* Stand-in for android.taobao.windvane.config.WVCookieConfig$1 (WindVane web container, not served to this build): the config-update listener of the cookie config. */
package android.taobao.windvane.config;

public class WVCookieConfig$1 {
    public final WVCookieConfig config;

    public WVCookieConfig$1(WVCookieConfig config) { this.config = config; }
}
