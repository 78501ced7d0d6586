/* Stand-in for android.taobao.windvane.config.WVCookieConfig (WindVane web container, not served to this build): keeps the last parsed config text. */
package android.taobao.windvane.config;

import java.util.concurrent.atomic.AtomicBoolean;

public class WVCookieConfig {
    private static final WVCookieConfig INSTANCE = new WVCookieConfig();
    public final AtomicBoolean inited = new AtomicBoolean();
    public String config;

    public static WVCookieConfig getInstance() { return INSTANCE; }

    public void parseConfig(String text) { config = text; }
}
