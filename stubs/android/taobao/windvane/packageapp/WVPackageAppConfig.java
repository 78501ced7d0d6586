/* Stand-in for android.taobao.windvane.packageapp.WVPackageAppConfig (WindVane web container, not served to this build): the package-app config. */
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
