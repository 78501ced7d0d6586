/*
 * Answers upgrade questions from stored values and app info. A new version exists when the stored
 * server version code exceeds the installed one; the download is started through the cookie
 * manager's upgrade starter.
 */
package com.quanoto.modules.upgrade;

import app.util.AppHelper;
import com.quanoto.app.AppUtils;
import com.quanoto.base.service.UpgradeService;
import com.quanoto.modules.net.cookie.WebCookieManager;

/**
 *
 * @packageName: com.quanoto.modules.upgrade
 */

public class UpgradeImpl implements UpgradeService {

    @Override
    public boolean newVersionExist() {
        int currentVersion = AppUtils.getVersionCode(AppHelper.sApplication.getApplicationContext());
        final int serverNewVersion = AppHelper.getInta("upgrade_new_version", 0);
        // Example: stored 120 and installed 118 give true; equal codes give false.
        return serverNewVersion > currentVersion;
    }

    @Override
    public int getNewVersionCode() {
        return AppHelper.getInt("upgrade_new_version", -1);
    }

    @Override
    public boolean isGoogleChannel() {
        return AppUtils.isGooglePlay();
    }

    @Override
    public void startUpgradeDownloadService() {
        WebCookieManager.startUpgrade(AppHelper.sApplication.getApplicationContext());
    }
}
