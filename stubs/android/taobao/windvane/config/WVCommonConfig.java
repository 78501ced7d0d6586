/* Stand-in for android.taobao.windvane.config.WVCommonConfig (WindVane web container, not served to this build): the common config, at its defaults. */
package android.taobao.windvane.config;

public class WVCommonConfig {
    private static final WVCommonConfig INSTANCE = new WVCommonConfig();
    public static CommonConfig commonConfig = new CommonConfig();

    public static WVCommonConfig getInstance() { return INSTANCE; }

    public void init() { }

    public static class CommonConfig {
        public String v = "0";
        public int zipDegradeMode;
        public String zipDegradeList = "";
        public boolean urlConfigEnabled;
    }
}
