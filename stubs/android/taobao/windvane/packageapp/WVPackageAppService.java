/* Stand-in for android.taobao.windvane.packageapp.WVPackageAppService (WindVane web container, not served to this build): keeps the package-app config the app registers. */
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    public static volatile WVPackageAppConfig config;

    public static void registerWvPackageAppConfig(WVPackageAppConfig packageAppConfig) { config = packageAppConfig; }
}
