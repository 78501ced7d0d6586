/*
 * Handles the outcome of downloading a zip bundle. A saved archive is passed to a BundleVerifyTask
 * on a background thread, which checks its MD5, extracts it and reports the result to the
 * listener. A download error reports onLoadFail directly, and a null listener silences every
 * outcome. Progress updates are ignored.
 */
package com.quanoto.modules.weex;

import com.quanoto.core.thread.ThreadCore;
import com.quanoto.modules.net.QuanotoDownLoadManager;
import com.allania.star.config.yiupin.db.table.WxBundle;

public class ZipDownloadListener implements QuanotoDownLoadManager.OnDownloadListener {
    private final WxBundle weexBundle;
    private final IQuanotoWeexUpdateListener updateListener;
    private final WeexVersionManager versionManager;

    public ZipDownloadListener(WeexVersionManager versionManager, WxBundle weexBundle, IQuanotoWeexUpdateListener updateListener) {
        this.versionManager = versionManager;
        this.weexBundle = weexBundle;
        this.updateListener = updateListener;
    }

    @Override
    public void onDownloading(String url, long totalSize, long cacheSize) {

    }

    @Override
    public void onDownloadSuccess(String url, String savePath) {
        // Hashing and extraction involve file I/O, so they are posted to the background pool
        // instead of running inside this callback.
        ThreadCore.getInstance().postBackground(new BundleVerifyTask(versionManager, savePath, weexBundle, updateListener));
    }

    @Override
    public void onDownloadFailure(String url, int errorCode, String message) {
        if (updateListener != null) {
            updateListener.onLoadFail();
        }
    }
}
