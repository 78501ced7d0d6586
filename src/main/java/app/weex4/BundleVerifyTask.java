/*
 * Checks a downloaded bundle zip against the MD5 carried by its WxBundle. On a match it unzips the
 * file through WeexBundleLoader.unzipBundle and caches the extracted scripts with cacheJsFiles. It
 * runs on a worker thread, queued by ZipDownloadCallback, and reports to the optional
 * LoadCallback. Success passes the cached record; a missing path or checksum, a mismatch, a failed
 * cache step or any thrown error calls onFailure.
 */
package app.weex4;

import com.allania.star.config.yiupin.db.table.WxBundle;

import app.core.AppSupport;
import app.task.PriorityRunnable;
import app.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BundleVerifyTask extends PriorityRunnable {
    public final WxBundle bundle;
    public final LoadCallback callback;
    public final String filePath;
    public final WeexBundleLoader loader;

    public BundleVerifyTask(WeexBundleLoader weexBundleLoader, String str, WxBundle wxBundle, LoadCallback loadCallback) {
        this.loader = weexBundleLoader;
        this.filePath = str;
        this.bundle = wxBundle;
        this.callback = loadCallback;
    }

    @Override
    public final void run() {
        String str = this.filePath;
        WxBundle wxBundle = this.bundle;
        LoadCallback loadCallback = this.callback;
        // Without a file path or an expected checksum the file cannot be verified, so this case
        // counts as a failure.
        if (StringUtils.isEmpty(str) || StringUtils.isEmpty(wxBundle.getMD5Verify())) {
            if (loadCallback != null) {
                loadCallback.onFailure();
            }
        } else {
            File file = new File(str);
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // The downloaded zip is only unpacked when its MD5 matches
                if (!wxBundle.getMD5Verify().equals(AppSupport.computeMd5(inputStream))) {
                    if (loadCallback != null) {
                        loadCallback.onFailure();
                    }
                    inputStream.close();
                } else {
                    // unzipBundle opens the zip by bundle id rather than by filePath, so it relies
                    // on the download having used the bundleId.zip name chosen in downloadBundle.
                    WxBundle cached = this.loader.cacheJsFiles(this.loader.unzipBundle(wxBundle), wxBundle);
                    if (loadCallback != null) {
                        if (cached != null) {
                            loadCallback.onSuccess(cached);
                            inputStream.close();
                        } else {
                            loadCallback.onFailure();
                        }
                    }
                }
            } catch (Throwable th) {
                // Exceptions, such as a null list from a failed unzip, are printed and
                // reported to the callback as a failure.
                th.printStackTrace();
                if (loadCallback != null) {
                    loadCallback.onFailure();
                }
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
    }
}
