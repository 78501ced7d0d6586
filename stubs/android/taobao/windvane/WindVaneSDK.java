/* Stand-in for android.taobao.windvane.WindVaneSDK (WindVane web container, not served to this build): setup state and environment of the web container. */
package android.taobao.windvane;

import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;

public class WindVaneSDK {
    public static boolean initialized;

    public static void setEnvMode(EnvEnum env) { GlobalConfig.env = env; }
}
