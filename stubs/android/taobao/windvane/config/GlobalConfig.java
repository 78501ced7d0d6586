/* Stand-in for android.taobao.windvane.config.GlobalConfig (WindVane web container, not served to this build): the global settings the app fills in at start. */
package android.taobao.windvane.config;

import android.app.Application;
import java.util.HashSet;
import java.util.Set;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    public static Application context;
    public static EnvEnum env = EnvEnum.ONLINE;
    public static String packageName;
    public static boolean complexEnabled;
    public static Set<String> complexHosts = new HashSet<>();
    public static WVCommonConfig.CommonConfig commonConfig = WVCommonConfig.commonConfig;

    public String ttid;
    public String imei;
    public String imsi;
    public String deviceId;
    public String appKey;
    public String appSecret;
    public String appTag;
    public String appVersion;
    public String ucsdkappkeySec;
    public String ucLibDir;
    public String uc7ZPath;
    public boolean ucSdkInternationalEnv;
    public boolean needSpeed;
    public boolean openUCDebug;
    public String configRates;
    public boolean open4GDownload;
    public boolean ucCoreOuterControl;
    public int ucCoreWaitMills;
    public int deleteCorePolicy;
    public boolean disableMultiUnknownCrash;
    public boolean useGlobalUrlConfig;

    public static GlobalConfig getInstance() { return INSTANCE; }
}
