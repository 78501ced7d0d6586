/*
 * Saves one WxBundle record on a worker thread, inserting or updating by bundle id. A new id is
 * inserted asynchronously with no completion callback. An existing row gets its version, load
 * type, app version, download url and local dir overwritten and is then updated in place.
 */
package app.weex4;

import com.allania.star.config.yiupin.db.table.WxBundle;

import app.task.PriorityRunnable;

public final class BundleSaveTask extends PriorityRunnable {
    public final WxBundle bundle;

    public BundleSaveTask(WxBundle wxBundle) {
        this.bundle = wxBundle;
    }

    @Override
    public final void run() {
        WxBundle queryByBundleId = WxBundle.queryByBundleId(this.bundle.getBundleId());
        if (queryByBundleId == null) {
            com.valviren.oosqlite.OOSqliteEntity.insertAsync(this.bundle, null);
            return;
        }
        // Only these five fields are copied onto the stored row, so fields such as lowest
        // supported version and module keep their stored values.
        queryByBundleId.setBundleVersion(this.bundle.getBundleVersion());
        queryByBundleId.setLoadType(this.bundle.getLoadType());
        queryByBundleId.setBelongAppVersion(this.bundle.getBelongAppVersion());
        queryByBundleId.setFileDownLoadUrl(this.bundle.getFileDownLoadUrl());
        queryByBundleId.setFileLocalDir(this.bundle.getFileLocalDir());
        com.valviren.oosqlite.OOSqliteEntity.update(queryByBundleId);
    }
}
