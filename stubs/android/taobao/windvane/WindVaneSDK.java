/* Stand-in for android.taobao.windvane.WindVaneSDK (WindVane web container, not served to this build): setup state and environment of the web container. */
package android.taobao.windvane;

import android.app.Application;
import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    public static boolean initialized;

    public static void setEnvMode(EnvEnum env) { GlobalConfig.env = env; }

    /** Keeps the application and the app's parameters in GlobalConfig; runs once. */
    public static synchronized void init(Context context, WVAppParams params) {
        if (initialized) return;
        if (context == null) throw new NullPointerException("init error, context is null");
        GlobalConfig.context = (Application) context.getApplicationContext();
        GlobalConfig config = GlobalConfig.getInstance();
        config.appKey = params.appKey;
        config.appTag = params.appTag;
        config.appVersion = params.appVersion;
        initialized = true;
    }
}
