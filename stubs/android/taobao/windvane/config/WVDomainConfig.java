/* Stand-in for android.taobao.windvane.config.WVDomainConfig (WindVane web container, not served to this build): keeps the last parsed domain config text. */
package android.taobao.windvane.config;

public class WVDomainConfig {
    private static final WVDomainConfig INSTANCE = new WVDomainConfig();
    public String config;

    public static WVDomainConfig getInstance() { return INSTANCE; }

    public void parseConfig(String text) { config = text; }
}
