/*
 * Saves a bundle record on a background thread. It looks up the stored row by bundle id. If there
 * is no row, it inserts the new record asynchronously; otherwise it copies selected fields onto
 * the existing row and updates it.
 */
package com.quanoto.modules.weex;

import com.quanoto.core.thread.ThreadTask;
import com.valviren.oosqlite.OOSqliteEntity;
import com.allania.star.config.yiupin.db.table.WxBundle;

public class SaveBundleTask extends ThreadTask {
    private final WxBundle newWeexBundle;

    public SaveBundleTask(WeexVersionManager versionManager, WxBundle mWeexBundle) {
        this.newWeexBundle = mWeexBundle;
    }

    @Override
    public void run() {
        WxBundle queryBundle = WxBundle.queryByBundleId(newWeexBundle.getBundleId());
        if (queryBundle == null) {
            OOSqliteEntity.insertAsync(newWeexBundle, null);
        } else {
            // Only version, load type, app version, download URL and local directory are copied,
            // so the other stored columns keep their old values.
            queryBundle.setBundleVersion(newWeexBundle.getBundleVersion());
            queryBundle.setLoadType(newWeexBundle.getLoadType());
            queryBundle.setBelongAppVersion(newWeexBundle.getBelongAppVersion());
            queryBundle.setFileDownLoadUrl(newWeexBundle.getFileDownLoadUrl());
            queryBundle.setFileLocalDir(newWeexBundle.getFileLocalDir());
            OOSqliteEntity.update(queryBundle);
        }
    }
}
