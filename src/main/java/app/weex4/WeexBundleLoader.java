/*
 * Decides which copy of a Weex bundle's script to show and keeps it current: packaged assets, a
 * cached download, or a fresh download. loadBundle must come first, since it sets the bundleId and
 * the UpdateListener that the load methods report to. dispatchLoad then loads by load type and
 * asks WeexBundleApi for newer versions, which return through BundleListCallback into
 * checkBundleUpdates. Downloads run on ThreadManager and end in JsDownloadCallback or
 * ZipDownloadCallback, which store scripts through unzipBundle and cacheJsFiles.
 */
package app.weex4;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanoto.app.ChannelUtils;
import com.quanoto.modules.net.DownloadTask;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.weex.WeexBundleManager;
import com.allania.star.config.yiupin.db.table.WxBundle;
import com.taobao.weex.utils.WXFileUtils;

import app.share.AppContextHolder;
import app.share.ErrorLogger;
import app.weex.WeexBundleCache;
import app.util2.CommonUtils;
import app.device.DeviceInfo;
import app.json2.JsonParser;
import app.text.StringBuilderFactory;
import app.task.PriorityRunnable;
import app.task.ThreadManager;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.ZipExtractor;
import app.task.callback.Liveness;
import app.task.callback.WeakRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class WeexBundleLoader {
    public static final String BASE_URL = NetUrls.httpsBaseUrl;
    public String bundleId;
    public Context context;
    /**
     * True when the last script came from the packaged assets; loadBundle reads it right after
     * loadAssetsBundle to learn whether an asset copy exists.
     */
    public boolean fromAssets;
    public UpdateListener listener;
    public long mCurrentVersion;

    public WeexBundleLoader() {
    }

    public WeexBundleLoader(Context context) {
        this.context = context;
    }

    /**
     * Version and fromAssets are set whenever an asset record exists, but the listener is called
     * only for non-empty script text.
     */
    public final void loadAssetsBundle(String str) {
        WxBundle assetsBundle = WeexBundleManager.INSTANCE.getAssetsBundle(str);
        if (assetsBundle != null) {
            this.fromAssets = true;
            this.mCurrentVersion = assetsBundle.getBundleVersion();
            String loadAsset = WXFileUtils.loadAsset(assetsBundle.getFileAssetsDir(), AppContextHolder.application.getApplicationContext());
            if (!StringUtils.isEmpty(loadAsset) && this.listener != null) {
                this.listener.onEntryUpdated(loadAsset, this.mCurrentVersion, this.fromAssets);
            }
        }
    }

    public final void loadCachedBundle(WxBundle wxBundle) {
        // The cache key is the download url plus the bundle id, the same key that cacheJsFiles
        // saves under and that checkBundleUpdates tests.
        String readCachedBundle = WeexBundleCache.getInstance().readCachedBundle(wxBundle.getFileDownLoadUrl() + wxBundle.getBundleId());
        if (StringUtils.isEmpty(readCachedBundle)) {
            // On a cache miss, a download starts with no callback and the packaged asset is shown
            // instead, so the downloaded script is not reported now.
            downloadBundle(wxBundle, null);
            loadAssetsBundle(wxBundle.getBundleId());
            return;
        }
        this.mCurrentVersion = wxBundle.getBundleVersion();
        this.fromAssets = false;
        this.listener.onEntryUpdated(readCachedBundle, this.mCurrentVersion, this.fromAssets);
    }

    public final void downloadBundle(@NonNull final WxBundle wxBundle, final LoadCallback loadCallback) {
        // Bundles rejected by isEmpty2, or with no download url, are skipped, and the callback is
        // never called for them.
        if (!CommonUtils.isEmpty2(wxBundle) && !StringUtils.isEmpty(wxBundle.getFileDownLoadUrl())) {
            ThreadManager.getInstance().execute2(new PriorityRunnable() {
                @Override
                public final void run() {
                    // A url ending in .js is a single script saved as bundleId.js. Anything else
                    // is treated as a zip saved as bundleId.zip, the name that unzipBundle later
                    // opens.
                    if (wxBundle.getFileDownLoadUrl().endsWith(".js")) {
                        String fileDownLoadUrl = wxBundle.getFileDownLoadUrl();
                        String fileName = wxBundle.getBundleId() + ".js";
                        JsDownloadCallback jsCallback = new JsDownloadCallback(WeexBundleLoader.this, wxBundle, loadCallback);
                        DownloadTask task = new DownloadTask(fileDownLoadUrl, "/weexfile/", fileName, 0L);
                        task.useExternalStorage = false;
                        task.listener = jsCallback;
                        task.start();
                        return;
                    }
                    String fileDownLoadUrl = wxBundle.getFileDownLoadUrl();
                    String fileName = wxBundle.getBundleId() + ".zip";
                    ZipDownloadCallback zipCallback = new ZipDownloadCallback(WeexBundleLoader.this, wxBundle, loadCallback);
                    DownloadTask task = new DownloadTask(fileDownLoadUrl, "/weexfile/", fileName, 0L);
                    task.useExternalStorage = false;
                    task.listener = zipCallback;
                    task.start();
                }
            });
        }
    }

    public final void loadBundle(WxBundle wxBundle, UpdateListener updateListener) {
        this.bundleId = wxBundle.getBundleId();
        this.listener = updateListener;
        WxBundle queryByBundleId = WxBundle.queryByBundleId(this.bundleId);
        if (queryByBundleId == null) {
            loadAssetsBundle(this.bundleId);
            // With no stored record and no asset copy, load type 3 matches no case in
            // dispatchLoad, so only the server check runs.
            if (!this.fromAssets) {
                wxBundle.setLoadType(3);
                dispatchLoad(wxBundle);
            } else if (!PreferenceUtils.getBoolean("forbidden_weex_check_update", false)) {
                WeexBundleApi.fetchWeexBundles(this.bundleId, new BundleListCallback(this, null));
            }
        } else {
            this.mCurrentVersion = queryByBundleId.getBundleVersion();
            dispatchLoad(queryByBundleId);
        }
    }

    /**
     * Load type 0 shows the asset copy, and 1 and 2 show the cached download; other values show
     * nothing here. In every case the server is then asked for a newer list.
     */
    public final void dispatchLoad(WxBundle wxBundle) {
        switch (wxBundle.getLoadType()) {
            case 0:
                loadAssetsBundle(wxBundle.getBundleId());
                break;
            case 1:
                loadCachedBundle(wxBundle);
                break;
            case 2:
                loadCachedBundle(wxBundle);
                break;
        }
        final WxBundle wxBundle2 = wxBundle;
        LoadCallback loadCallback = new LoadCallback() {
            // Reached only for a loadType 2 bundle matching the current id, as chosen in
            // checkBundleUpdates. The reload is posted as a WeakRunnable, so context must
            // implement Liveness or the cast throws.
            public final void onSuccess(final WxBundle wxBundle) {
                ThreadManager.getInstance().postTask(new WeakRunnable(new Runnable() {
                    @Override
                    public final void run() {
                        WeexBundleLoader.this.loadCachedBundle(wxBundle);
                    }
                }, (Liveness) WeexBundleLoader.this.context));
            }

            public final void onFailure() {
                // On any failure, including a failed list request, the bundle as dispatched is
                // reloaded from the cache, which falls back to the asset copy on a miss.
                WeexBundleLoader.this.loadCachedBundle(wxBundle2);
            }
        };
        WeexBundleApi.fetchWeexBundles(wxBundle.getBundleId(), new BundleListCallback(this, loadCallback));
    }

    public final void checkBundleUpdates(List<WxBundle> list, LoadCallback loadCallback) {
        for (WxBundle next : list) {
            // Entries without an id, or whose lowest supported version is above this app's version
            // code, are skipped.
            if (StringUtils.isEmpty(next.getBundleId()) || next.getLowestSupportVersion() > ChannelUtils.getCurrentVersionCode()) {
                continue;
            }
            long j = 0L;
            try {
                // The packaged version comes from weexfiles/<module>/manifest.json, and a missing
                // or unreadable manifest leaves j at 0. For example, server version 7 against
                // manifest version 5 proceeds, while 5 against 5 is skipped.
                String str = WXFileUtils.loadAsset("weexfiles/" + next.getBundleModule() + "/manifest.json", AppContextHolder.application.getApplicationContext());
                if (StringUtils.isNotBlank(str)) {
                    j = JsonParser.parseJsonObject(str).getLong("bundle-version");
                }
            } catch (Throwable th) {
                ErrorLogger.report(th);
            }
            // Only bundles newer than the copy packaged in the assets are considered
            if (next.getBundleVersion() <= j) {
                continue;
            }
            WxBundle wxBundle;
            if (WeexBundleCache.getInstance().isCached(next.getFileDownLoadUrl() + next.getBundleId())) {
                wxBundle = WxBundle.queryBundleIsDownloaded(next);
            } else {
                wxBundle = null;
            }
            // The callback survives only for the current bundle, when it is not downloaded yet and
            // has loadType 2. It is decided again for each entry of the list.
            LoadCallback entryCallback = loadCallback;
            if (!next.getBundleId().equals(this.bundleId) || wxBundle != null || next.getLoadType() != 2) {
                entryCallback = null;
            }
            if (next.getBundleId().equals(this.bundleId) && wxBundle != null && entryCallback != null) {
                entryCallback.onSuccess(wxBundle);
            }
            // Only entries that are not yet downloaded and have a valid url are fetched. A
            // download gets the callback only when it is the current loadType 2 bundle.
            if (wxBundle == null && StringUtils.isValid(next.getFileDownLoadUrl())) {
                downloadBundle(next, entryCallback);
            }
        }
    }

    /**
     * Stores each script path as a WxBundle record copied from the given bundle, with the id taken
     * from the file name, so /x/weexfile/home.js gives home. The record whose name equals the
     * bundle's id is returned, or an empty WxBundle if none matches. A missing file or a read
     * error returns null and stops the loop.
     */
    public final WxBundle cacheJsFiles(List<String> list, WxBundle wxBundle) {
        String str;
        WxBundle wxBundle2 = new WxBundle();
        for (String next : list) {
            WxBundle wxBundle3 = new WxBundle();
            wxBundle3.setLowestSupportVersion(wxBundle.getLowestSupportVersion());
            wxBundle3.setBundleVersion(wxBundle.getBundleVersion());
            wxBundle3.setLoadType(wxBundle.getLoadType());
            wxBundle3.setFileDownLoadUrl(wxBundle.getFileDownLoadUrl());
            wxBundle3.setBundleModule(wxBundle.getBundleModule());
            String substring = next.substring(next.lastIndexOf("/") + 1, next.lastIndexOf(".js"));
            if (substring.equals(wxBundle.getBundleId())) {
                wxBundle3.setBundleId(wxBundle.getBundleId());
                wxBundle2 = wxBundle3;
            } else {
                wxBundle3.setBundleId(substring);
            }
            // The record is queued for saving before its file is read, so it is saved even when
            // this method then returns null.
            ThreadManager.getInstance().execute2(new BundleSaveTask(wxBundle3));
            try {
                if (!new File(next).exists()) {
                    return null;
                }
                try (FileReader fileReader = new FileReader(next);
                     BufferedReader bufferedReader = new BufferedReader(fileReader)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    char[] cArr = new char[10240];
                    while (true) {
                        int read = bufferedReader.read(cArr, 0, 10240);
                        if (read > -1) {
                            stringBuffer.append(cArr, 0, read);
                        } else {
                            str = stringBuffer.toString();
                            WeexBundleCache.getInstance().saveBundle(wxBundle3.getFileDownLoadUrl() + wxBundle3.getBundleId(), str);
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
                return null;
            }
        }
        return wxBundle2;
    }

    public final List<String> unzipBundle(WxBundle wxBundle) {
        // Extracts the bundleId.zip file in the directory from getFilesDirFor into that same
        // directory and returns ZipExtractor's list of paths. It returns null on an IOException,
        // and BundleVerifyTask passes the result to cacheJsFiles.
        String str = DeviceInfo.getFilesDirFor("/weexfile/") + "/";
        File file = new File(StringBuilderFactory.newBuilder(str).append(wxBundle.getBundleId()).append(".zip").toString());
        try {
            return ZipExtractor.extractZip(file, str);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
