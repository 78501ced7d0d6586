/*
 * Handles the download of a bundle that is a single script. The finished file is checked against
 * the bundle's expected MD5 and, on a match, cached as the bundle's script through
 * WeexBundleLoader.cacheJsFiles. The optional LoadCallback receives the cached record or
 * onFailure. Download errors also arrive here, while progress updates are ignored.
 */
package app.weex4;

import com.quanoto.modules.net.DownloadTask;
import com.allania.star.config.yiupin.db.table.WxBundle;

import app.core.AppSupport;
import app.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class JsDownloadCallback implements DownloadTask.DownloadListener2 {
    public final WxBundle bundle;
    public final LoadCallback callback;
    public final WeexBundleLoader loader;

    public JsDownloadCallback(WeexBundleLoader weexBundleLoader, WxBundle wxBundle, LoadCallback loadCallback) {
        this.loader = weexBundleLoader;
        this.bundle = wxBundle;
        this.callback = loadCallback;
    }

    @Override
    public final void onProgress(String str, long j, long j2) {
    }

    @Override
    public final void onSuccess(String str, String str2) {
        // The downloaded script is only cached when its MD5 matches
        if (!matchesMd5(str2)) {
            LoadCallback failureCallback = this.callback;
            if (failureCallback != null) {
                failureCallback.onFailure();
            }
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        // A one-element list lets single scripts reuse the same caching path as unzipped bundles.
        arrayList.add(str2);
        WxBundle cached = this.loader.cacheJsFiles(arrayList, this.bundle);
        LoadCallback loadCallback = this.callback;
        if (loadCallback == null) {
            return;
        }
        if (cached != null) {
            loadCallback.onSuccess(cached);
        } else {
            loadCallback.onFailure();
        }
    }

    /**
     * Returns false for an empty path, an empty expected checksum, or any error while reading or
     * hashing, so all of these count as a mismatch.
     */
    private boolean matchesMd5(String path) {
        String expected = this.bundle.getMD5Verify();
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(expected)) {
            return false;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            return expected.equals(AppSupport.computeMd5(inputStream));
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onError(String str, int i, String str2) {
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onFailure();
        }
    }
}
