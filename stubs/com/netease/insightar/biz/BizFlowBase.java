// Stand-in for com.netease.insightar.biz.BizFlowBase (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the base of the SDK's resource flow. It turns the flow handler's
// messages into the presenter's steps (online mode prepares the materials, local mode the local resources, event data requests the
// products, the recognition package is checked for updates), runs the app-key check, keeps the main-thread and work handlers and the request
// times, and holds the requests to the resource server (requestModel). Neither the auth server nor the resource server is reached
// here: the key check fails (onMethodErrorOption), each request fails (onFailure) and each download is told it failed.
package com.netease.insightar.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.a.c.ad;
import com.netease.insightar.PreviewOption;
import com.netease.insightar.biz.bizcallback.OnMethodOptionListener;
import com.netease.insightar.callback.OnPreparingListener;
import com.netease.insightar.callback.OnResultBackListener;
import com.netease.insightar.entity.response.ProductsRespParam;
import com.netease.insightar.utils.LogUtil;
import com.netease.insightar.utils.NPreferences;
import com.netease.okhttputil.callback.OnResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class BizFlowBase {
    private static final String TAG = "NeArInsight";
    private static final String REQUEST_TIME_PREFIX = "request_time_";
    private static final int MIN_REQUEST_MINUTES = 5;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Runs unpacking and clean-up off the main thread. */
    protected final Handler workHandler;

    {
        android.os.HandlerThread thread = new android.os.HandlerThread("InsightARWork");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }
    protected final RequestModel requestModel = new RequestModel();

    abstract void attachContext(Context context);

    abstract void prepareMaterials(String sourceType, PreviewOption option, OnPreparingListener listener);

    abstract void prepareLocalResources(PreviewOption option, OnPreparingListener listener);

    abstract void requestProducts(PreviewOption option, String sourceType, OnPreparingListener listener);

    abstract void verifyPackageUpdate(String eventId, int baseTime, OnResultBackListener listener);

    public void setContext(Context context) {
        attachContext(context);
    }

    public void startOnlineMode(String appKey, PreviewOption option, OnPreparingListener listener) {
        prepareMaterials(BizConstants.DEFAULT_MODE_VALUE, option, listener);
    }

    public void startLocalMode(PreviewOption option, OnPreparingListener listener) {
        prepareLocalResources(option, listener);
    }

    public void getEventData(PreviewOption option, String appKey, OnPreparingListener listener) {
        requestProducts(option, BizConstants.DEFAULT_MODE_VALUE, listener);
    }

    /** Checks the app's recognition package (kept under the app key) at most every baseTime minutes. */
    public void getRecognizePackage(String appKey, int baseTime, OnResultBackListener listener) {
        verifyPackageUpdate(appKey, baseTime, listener);
    }

    /** The app-key check: it needs the auth server, which is not reached here, so it fails. */
    protected void checkAuth(final OnMethodOptionListener listener) {
        LogUtil.w(TAG, "app key check needs the auth server");
        if (listener != null) {
            listener.onMethodErrorOption();
        }
    }

    /** Whether at least baseTime minutes (5 at least) passed since the request was last made. */
    protected boolean isRequestDue(String key, int baseTime) {
        long last = NPreferences.getInstance().getLong(REQUEST_TIME_PREFIX + key, 0);
        long minutes = Math.max(baseTime, MIN_REQUEST_MINUTES);
        return System.currentTimeMillis() - last >= minutes * 60_000L;
    }

    protected void saveRequestTime(String key) {
        NPreferences.getInstance().putLong(REQUEST_TIME_PREFIX + key, System.currentTimeMillis());
    }

    /** The requests to the resource server, which is not reached here. */
    public class RequestModel {
        private <T> void fail(final OnResultListener<T> listener, final String what) {
            if (listener != null) {
                mainHandler.post(() -> listener.onFailure(new IOException("resource server not reachable: " + what)));
            }
        }

        public <T> void requestProducts(String eventId, OnResultListener<T> listener) { fail(listener, "products " + eventId); }

        public <T> void requestRecoPackage(OnResultListener<T> listener) { fail(listener, "recognition package"); }

        public <T> void requestRecoPackageUpdateTime(OnResultListener<T> listener) { fail(listener, "package update time"); }

        /** No download can run: the task is told it failed. */
        public void downloadRecoPackage(final String taskId, List<String> urls) {
            mainHandler.post(() -> com.netease.a.a.a_2.a().failed(BizConstants.DEFAULT_VERSION_CODE));
        }

        public void downloadMaterials(String sourceType, final PreviewOption option, ProductsRespParam respParam) {
            mainHandler.post(() -> com.netease.a.a.a_2.a().failed(option == null ? null : option.getEventId()));
        }

        /** Unpacks each zip file of the folder into a folder of the same name, without ".zip". */
        public void unzipFolder(String folder) {
            File[] files = folder == null ? null : new File(folder).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && name.endsWith(BizConstants.ZIP_SUFFIX)) {
                    unzip(file, new File(file.getParentFile(), name.substring(0, name.length() - BizConstants.ZIP_SUFFIX.length())));
                }
            }
        }

        private void unzip(File zip, File target) {
            try (ZipFile zipFile = new ZipFile(zip)) {
                String root = target.getCanonicalPath();
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File out = new File(target, entry.getName());
                    if (!out.getCanonicalPath().startsWith(root)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "unzip " + zip + ": " + e);
            }
        }
    }
}
