/* Stand-in for android.taobao.windvane.packageapp.WVPackageAppManager (WindVane web container, not served to this build): no offline package apps are downloaded in this build. */
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {
    private static final WVPackageAppManager INSTANCE = new WVPackageAppManager();
    public Context context;

    public static WVPackageAppManager getInstance() { return INSTANCE; }

    public void init(Context context, boolean isMainProcess) { this.context = context; }
}
