/*
 * Handles the outcome of downloading a plain JavaScript bundle. A .js file needs no MD5 check and
 * no extraction, so the saved path goes straight to afterDownloadUpdateBundles as a one-element
 * list. The listener then gets onLoadSuccess with the returned bundle, or onLoadFail when that
 * bundle is null. A download error also reports onLoadFail, and a null listener silences both
 * outcomes.
 */
package com.quanoto.modules.weex;

import com.quanoto.modules.net.QuanotoDownLoadManager;
import com.allania.star.config.yiupin.db.table.WxBundle;

import java.util.ArrayList;
import java.util.List;

public class JsDownloadListener implements QuanotoDownLoadManager.OnDownloadListener {
    private final WxBundle weexBundle;
    private final IQuanotoWeexUpdateListener updateListener;
    private final WeexVersionManager versionManager;

    public JsDownloadListener(WeexVersionManager versionManager, WxBundle weexBundle, IQuanotoWeexUpdateListener updateListener) {
        this.versionManager = versionManager;
        this.weexBundle = weexBundle;
        this.updateListener = updateListener;
    }

    /**
     * Progress updates are ignored; only the final outcome matters here.
     */
    @Override
    public void onDownloading(String url, long totalSize, long cacheSize) {

    }

    @Override
    public void onDownloadSuccess(String url, String savePath) {
        List<String> files = new ArrayList<String>();
        files.add(savePath);
        WxBundle mWeexBundle = versionManager.afterDownloadUpdateBundles(files, weexBundle);
        if (updateListener != null) {
            if (mWeexBundle != null) {
                updateListener.onLoadSuccess(mWeexBundle);
            } else {
                updateListener.onLoadFail();
            }
        }
    }

    @Override
    public void onDownloadFailure(String url, int errorCode, String message) {
        if (updateListener != null) {
            updateListener.onLoadFail();
        }
    }
}
