/* Stand-in for android.taobao.windvane.config.WVURLConfig (WindVane web container, not served to this build): keeps the last parsed config text. */
package android.taobao.windvane.config;

import java.util.concurrent.atomic.AtomicBoolean;

public class WVURLConfig {
    private static final WVURLConfig INSTANCE = new WVURLConfig();
    public final AtomicBoolean inited = new AtomicBoolean();
    public String config;

    public static WVURLConfig getInstance() { return INSTANCE; }

    public void parseConfig(String text) { config = text; }
}
