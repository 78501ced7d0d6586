/* Stand-in for com.taobao.orange.OConfig (Orange config SDK, not served to this build): the settings the app builds for the config centre. */
package com.taobao.orange;

public class OConfig {
    public String appKey;
    public String appVersion;
    public int env;
    public int indexUpdateMode;
    public long time;

    public static class Builder {
        public String appKey;
        public String appVersion;
        public int env;
        public int indexUpdateMode;
        public long time;

        public OConfig build() {
            OConfig c = new OConfig();
            c.appKey = appKey;
            c.appVersion = appVersion;
            c.env = env;
            c.indexUpdateMode = indexUpdateMode;
            c.time = time;
            return c;
        }
    }
}
