/* Stand-in for android.taobao.windvane.config.WVAppParams (WindVane web container, not served to this build): the start parameters the app hands over. */
package android.taobao.windvane.config;

public class WVAppParams {
    public String appKey;
    public String appTag;
    public String appVersion;
    public String ucsdkappkeySec;
    public String ucLibDir;
    public String uc7ZPath;
    public boolean ucSdkInternationalEnv;
    public boolean needSpeed;
    public boolean openUCDebug;
    public boolean open4GDownload;
    public boolean ucCoreOuterControl;
    public int ucCoreWaitMills;
    public int deleteCorePolicy;
    public boolean disableMultiUnknownCrash;
    public boolean useGlobalUrlConfig;
}
