/*
 * Receives the result of a bundle zip download. A finished file's path goes to a BundleVerifyTask
 * queued on ThreadManager, which checks, unzips and caches it. A download error becomes onFailure
 * on the optional LoadCallback, and progress updates are ignored.
 */
package app.weex4;

import com.quanoto.modules.net.DownloadTask;
import com.allania.star.config.yiupin.db.table.WxBundle;

import app.task.ThreadManager;

public final class ZipDownloadCallback implements DownloadTask.DownloadListener2 {
    public final WxBundle bundle;
    public final LoadCallback callback;
    public final WeexBundleLoader loader;

    public ZipDownloadCallback(WeexBundleLoader weexBundleLoader, WxBundle wxBundle, LoadCallback loadCallback) {
        this.loader = weexBundleLoader;
        this.bundle = wxBundle;
        this.callback = loadCallback;
    }

    @Override
    public final void onProgress(String str, long j, long j2) {
    }

    @Override
    public final void onSuccess(String str, String str2) {
        // Verification runs as a separate task on the thread pool rather than on this callback's
        // thread.
        ThreadManager.getInstance().execute2(new BundleVerifyTask(this.loader, str2, this.bundle, this.callback));
    }

    @Override
    public final void onError(String str, int i, String str2) {
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onFailure();
        }
    }
}
