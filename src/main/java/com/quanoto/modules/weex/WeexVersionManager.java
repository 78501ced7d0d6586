/*
 * Decides which Weex script a page renders and keeps local copies up to date. render looks up a
 * stored record for the bundle id. If there is none, it renders the packaged asset and, unless the
 * forbidden_weex_check_update flag is set, asks the server for newer bundles. If there is one,
 * showNewestBundle renders according to the load type and then runs a server check whose listener
 * can re-render later. Downloads run on background threads, and their listeners end in
 * afterDownloadUpdateBundles, which caches the script text and saves the records. render sets
 * mBundleId and mLoadBundleCallBack, which the later steps read, so it must run first.
 */
package com.quanoto.modules.weex;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.util.AppHelper;
import com.quanoto.app.AppUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.async.Lifeful;
import com.quanoto.core.async.LifefulRunnable;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.thread.ThreadTask;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.net.QuanotoDownLoadManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetConfig;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.weex.manager.WeexJsFileManager;
import com.allania.star.config.yiupin.db.table.WxBundle;
import com.taobao.weex.utils.WXFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import app.util.ZipExtractor;

/**
 * core 1. 检查资源版本 2. 资源下载与解压 3. 提供资源文件 4. 回调提供资源文件给Weex引擎
 */
public class WeexVersionManager {
    public static final String WEEX_FILE_HOST = NetConfig.QUANOTO_HOST;

    /**
     * checkDownloadBundle compares each server entry against this id to decide whether the
     * caller's listener hears about that entry's download.
     */
    public String mBundleId;
    public long mCurrentVersion;
    public LoadBundleCallBack mLoadBundleCallBack;
    /**
     * Set when an asset is found and cleared only when a cached download is rendered. render does
     * not reset it between calls.
     */
    public boolean isUsingAssetFile;
    /**
     * Must implement Lifeful, because showNewestBundle's success callback casts it to that type.
     */
    public Context mContext;

    public WeexVersionManager() {
    }

    public WeexVersionManager(Context context) {
        mContext = context;
    }


    /**
     * 获取js或者asset文件
     */
    public void render(WxBundle bundle, LoadBundleCallBack loadBundleCallBack) {
        mBundleId = bundle.getBundleId();
        mLoadBundleCallBack = loadBundleCallBack;
        // A stored record means a download was cached earlier, so that version becomes the current
        // one.
        WxBundle tempWeexBundle = WxBundle.queryByBundleId(mBundleId);
        if (tempWeexBundle == null) {
            // 1. 先加载asset中资源
            renderAssetBundle(mBundleId);

            // 2. 判断是否用asset中file，如果用了，则按配置策略下判断是否需要检查更新
            if (isUsingAssetFile) {
                boolean disableCheckUpdate = AppHelper.getBoolean("forbidden_weex_check_update", false);
                if (!disableCheckUpdate) {
                    // 3. 检查更新
                    QuanotoRequestEngine.OnResponseListener checkResponseListener = new BundleCheckResponseListener(this, null);
                    WebCookieManager.checkHasNewBundle(mBundleId, checkResponseListener);
                }
            }
            else {
                // Load type 3 matches no case in showNewestBundle, so nothing renders now and only
                // the server check runs.
                bundle.setLoadType(3);
                showNewestBundle(bundle);
            }
        } else {
            mCurrentVersion = tempWeexBundle.getBundleVersion();
            showNewestBundle(tempWeexBundle);
        }
    }

    /**
     * Sends the packaged script to the callback with the asset flag set to true. If there is no
     * asset record, it returns without touching any state. If the asset file is empty, the flag is
     * still set but nothing is sent.
     */
    public final void renderAssetBundle(String bundleId) {
        WxBundle assetsBundle = WeexBundleManager.INSTANCE.getAssetsBundle(bundleId);
        if (assetsBundle == null) {
            return;
        }
        isUsingAssetFile = true;
        mCurrentVersion = assetsBundle.getBundleVersion();
        String bufferString = WXFileUtils.loadAsset(
                assetsBundle.getFileAssetsDir(), AppHelper.sApplication.getApplicationContext());
        if (!StringUtils.isEmpty(bufferString)) {
            if (mLoadBundleCallBack != null) {
                mLoadBundleCallBack.loadBundleSuccess(bufferString, mCurrentVersion, true);
            }
        }
    }

    /**
     * 下载比asset中版本更新且本地未缓存的bundle
     */
    public void checkDownloadBundle(List<WxBundle> weexBundles, final IQuanotoWeexUpdateListener updateListener) {
        for (final WxBundle weexBundle : weexBundles) {
            if (StringUtils.isEmpty(weexBundle.getBundleId())) {
                continue;
            }
            if (weexBundle.getLowestSupportVersion() > AppUtils.getVersionCode()) {
                continue;
            }

            // Stays 0 when the module has no manifest or it fails to parse; parse errors are
            // reported, not rethrown. For example, server version 5 against manifest version 4
            // goes ahead, while 4 against 4 is skipped.
            long assetVersion = 0;
            try {
                String assetsJson = WXFileUtils.loadAsset("weexfiles/" + weexBundle.getBundleModule() + "/manifest.json",
                        AppHelper.sApplication.getApplicationContext());
                if (StringUtils.isNotBlank(assetsJson)) {
                    assetVersion = JSON.parseObject(assetsJson).getLong("bundle-version");
                }
            } catch (Throwable tr) {
                ExceptionUtils.uploadCatchedException(tr);
            }

            boolean hasNewVersion = weexBundle.getBundleVersion() > assetVersion;
            if (!hasNewVersion) {
                continue;
            }

            // An entry counts as downloaded only when the script cache holds its URL-plus-id key
            // and the database confirms the record.
            WxBundle tempBundle = null;
            if (WeexJsFileManager.getInstance().hasCacheFile(weexBundle.getFileDownLoadUrl() + weexBundle.getBundleId())) {
                tempBundle = WxBundle.queryBundleIsDownloaded(weexBundle);
            }

            IQuanotoWeexUpdateListener finalListener;
            // The caller's listener is passed on only for an entry of the current bundle with load
            // type 2 that is not yet downloaded; all other downloads run silently.
            if (weexBundle.getBundleId().equals(mBundleId) && tempBundle == null && weexBundle.getLoadType() == 2) {
                finalListener = updateListener;
            } else {
                finalListener = null;
            }


            // 展示
            if (weexBundle.getBundleId().equals(mBundleId) && tempBundle != null) {
                // 如果动态加载出来的Bundle是指定bundleName的，那么继续回调出去
                if (finalListener != null) {
                    finalListener.onLoadSuccess(tempBundle);
                }
            }

            if (tempBundle == null && StringUtils.isNotNull(weexBundle.getFileDownLoadUrl())) {
                downloadBundle(weexBundle, finalListener);
            }
        }
    }


    public final void downloadBundle(@NonNull final WxBundle weexBundle, final IQuanotoWeexUpdateListener updateListener) {
        if (AppHelper.isObjectNull(weexBundle) || StringUtils.isEmpty(weexBundle.getFileDownLoadUrl())) {
            return;
        }
        final String downLoadUrl = weexBundle.getFileDownLoadUrl();
        final String cacheDir = "/weexfile/";
        ThreadCore.getInstance().postBackground(new ThreadTask() {
            @Override
            public void run() {
                // The URL suffix chooses the path. A .js file is saved as the bundle id plus .js
                // and used directly; anything else is saved as a .zip and goes through MD5
                // verification and extraction.
                if (downLoadUrl.endsWith(".js")) {
                    // js
                    String saveFileName = weexBundle.getBundleId() + ".js";
                    QuanotoDownLoadManager.OnDownloadListener listener = new JsDownloadListener(WeexVersionManager.this, weexBundle, updateListener);
                    downLoadFile(weexBundle.getFileDownLoadUrl(), cacheDir, saveFileName, 0, listener);
                } else {
                    // zip
                    String saveFileName = weexBundle.getBundleId() + ".zip";
                    QuanotoDownLoadManager.OnDownloadListener listener = new ZipDownloadListener(WeexVersionManager.this, weexBundle, updateListener);
                    downLoadFile(weexBundle.getFileDownLoadUrl(), cacheDir, saveFileName, 0, listener);

                }
            }
        });
    }


    /**
     * 下载文件
     */
    public final void downLoadFile(String downloadUrl, String cacheDir, String saveFileName, long fileSize, QuanotoDownLoadManager.OnDownloadListener listener) {
        QuanotoDownLoadManager manager = new QuanotoDownLoadManager(downloadUrl, cacheDir, saveFileName, fileSize);
        manager.mPreferExternal = false;
        manager.mListener = listener;
        manager.executeDownload();
    }

    /**
     * The cache key is the download URL followed by the bundle id. On a cache miss, it starts a
     * silent re-download and falls back to the asset, if there is one. On a hit, it marks the
     * download as current and calls mLoadBundleCallBack directly, so that callback must already be
     * set.
     */
    public final void renderLocalBundle(WxBundle weexBundle) {
        String bufferString = WeexJsFileManager.getInstance().getCacheBufferString(weexBundle.getFileDownLoadUrl() + weexBundle.getBundleId());
        if (StringUtils.isEmpty(bufferString)) {
            downloadBundle(weexBundle, null);
            renderAssetBundle(weexBundle.getBundleId());
        } else {
            mCurrentVersion = weexBundle.getBundleVersion();
            isUsingAssetFile = false;
            mLoadBundleCallBack.loadBundleSuccess(bufferString, mCurrentVersion, isUsingAssetFile);
        }
    }

    public final void showNewestBundle(final WxBundle newestWeexBundle) {
        // Load types 1 and 2 both render the cached download, and type 0 renders the asset; any
        // other value renders nothing. The server check below runs in every case.
        switch (newestWeexBundle.getLoadType()) {
            case 0:
                // 1.如果明确声明使用assets中资源，则直接使用
                renderAssetBundle(newestWeexBundle.getBundleId());
                break;
            case 1:
                // 2.使用网络下载的js-file或者zip-file
                renderLocalBundle(newestWeexBundle);
                break;
            case 2:
                // 3.使用local资源
                renderLocalBundle(newestWeexBundle);
                break;
        }
        // 4.判断最新文件是否有更新
        IQuanotoWeexUpdateListener weexUpdateListener = new IQuanotoWeexUpdateListener() {
            @Override
            public void onLoadSuccess(final WxBundle weexBundle) {
                LifefulRunnable runnable = new LifefulRunnable(new Runnable() {
                    @Override
                    public void run() {
                        renderLocalBundle(weexBundle);
                    }
                }, (Lifeful) mContext);
                Handler uiHandler = ThreadCore.getInstance().mUIHandler;
                if (uiHandler != null) {
                    uiHandler.postDelayed(runnable, 0);
                }
            }

            @Override
            public void onLoadFail() {
                renderLocalBundle(newestWeexBundle);
            }
        };
        QuanotoRequestEngine.OnResponseListener checkResponseListener = new BundleCheckResponseListener(this, weexUpdateListener);
        WebCookieManager.checkHasNewBundle(newestWeexBundle.getBundleId(), checkResponseListener);
    }


    /**
     * Each file name, up to its last ".js", becomes a bundle id; for example,
     * "/x/weexfile/home.js" gives "home". Every record copies its version, type, URL, module and
     * minimum version from the source bundle. The record whose id matches the source is returned;
     * if none matches, an empty WxBundle is returned. A missing or unreadable file returns null,
     * but records saved for earlier files remain.
     */
    public final WxBundle afterDownloadUpdateBundles(List<String> files, WxBundle weexBundle) {
        WxBundle finalWeexBundle = new WxBundle();
        for (final String filePath : files) {
            WxBundle mWeexBundle = new WxBundle();
            mWeexBundle.setLowestSupportVersion(weexBundle.getLowestSupportVersion());
            mWeexBundle.setBundleVersion(weexBundle.getBundleVersion());
            mWeexBundle.setLoadType(weexBundle.getLoadType());
            mWeexBundle.setFileDownLoadUrl(weexBundle.getFileDownLoadUrl());
            mWeexBundle.setBundleModule(weexBundle.getBundleModule());

            String bundleId = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".js"));
            if (bundleId.equals(weexBundle.getBundleId())) {
                mWeexBundle.setBundleId(weexBundle.getBundleId());
                finalWeexBundle = mWeexBundle;
            } else {
                mWeexBundle.setBundleId(bundleId);
            }

            // The save is posted before the file's existence is checked.
            ThreadCore.getInstance().postBackground(new SaveBundleTask(this, mWeexBundle));

            try {
                File bundleFile = new File(filePath);
                if (!bundleFile.exists()) {
                    return null;
                }
                FileReader fr = new FileReader(filePath);
                BufferedReader br = new BufferedReader(fr);
                StringBuffer sb = new StringBuffer();
                // Reads in chunks of 10240 characters until read returns -1, and the reader is
                // closed even if a read throws.
                char[] buffer = new char[1024 * 10];
                int read;
                try {
                    while ((read = br.read(buffer, 0, buffer.length)) > -1) {
                        sb.append(buffer, 0, read);
                    }
                } finally {
                    br.close();
                }
                final String jsString = sb.toString();
                WeexJsFileManager.getInstance().saveCacheBufferString(mWeexBundle.getFileDownLoadUrl() + mWeexBundle.getBundleId(), jsString);
            } catch (Throwable tr) {
                return null;
            }
        }
        return finalWeexBundle;
    }

    /**
     * Extracts the bundle-id zip in the inner cache weexfile directory into that same directory,
     * and returns the paths ZipExtractor reports; an IOException returns null.
     */
    public final List<String> unZipBundleZip(WxBundle bundle) {
        String targetFilePath = AppHelper.getInnerCacheDirectory("/weexfile/") + "/";
        File bundleFile = new File(targetFilePath + bundle.getBundleId() + ".zip");
        try {
            return ZipExtractor.extractZip(bundleFile, targetFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


}
