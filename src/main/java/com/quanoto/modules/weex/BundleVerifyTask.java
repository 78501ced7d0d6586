/*
 * Runs on a background thread after a zip bundle has been downloaded. It compares the file's MD5
 * with the hash stored on the bundle record. On a match, the version manager extracts the archive,
 * caches and saves the extracted scripts, and the resulting bundle is reported through
 * onLoadSuccess. A missing path or hash, a mismatch, a null result or any thrown error ends in
 * onLoadFail instead. A null listener makes every outcome silent.
 */
package com.quanoto.modules.weex;

import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.thread.ThreadTask;
import com.allania.star.config.yiupin.db.table.WxBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BundleVerifyTask extends ThreadTask {
    private final WxBundle weexBundle;
    private final IQuanotoWeexUpdateListener updateListener;
    private final WeexVersionManager versionManager;
    private final String filePath;

    public BundleVerifyTask(WeexVersionManager versionManager, String filePath, WxBundle weexBundle, IQuanotoWeexUpdateListener updateListener) {
        this.versionManager = versionManager;
        this.filePath = filePath;
        this.weexBundle = weexBundle;
        this.updateListener = updateListener;
    }

    @Override
    public void run() {
        // Both the path and the expected hash are needed for the comparison, so the task fails
        // before it opens any file.
        if (StringUtils.isEmpty(filePath) || StringUtils.isEmpty(weexBundle.getMD5Verify())) {
            if (updateListener != null) {
                updateListener.onLoadFail();
            }
            return;
        }
        InputStream os = null;
        File file = new File(filePath);
        try {
            os = new FileInputStream(file);
            String fileMD5 = UrlUtils.getMD5(os);
            // The check is exact string equality, so getMD5's output must use the same case and
            // format as the stored hash.
            if (!weexBundle.getMD5Verify().equals(fileMD5)) {
                if (updateListener != null) {
                    updateListener.onLoadFail();
                }
                os.close();
            } else {
                // A failed extraction returns null, which makes the next call throw; the catch
                // below then reports onLoadFail.
                List<String> files = versionManager.unZipBundleZip(weexBundle);
                // A null result means an extracted file was missing or could not be read.
                final WxBundle weexNewestBundle = versionManager.afterDownloadUpdateBundles(files, weexBundle);
                if (updateListener != null) {
                    if (weexNewestBundle != null) {
                        updateListener.onLoadSuccess(weexNewestBundle);
                    } else {
                        updateListener.onLoadFail();
                    }
                }
                os.close();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            if (updateListener != null) {
                updateListener.onLoadFail();
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
