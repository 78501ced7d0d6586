/*
 * Stores Weex bundle JavaScript as text in an OkHttp DiskLruCache under the app files directory.
 * downloadBundle fetches a bundle through DownloadTask, reads the downloaded file and hands the
 * text to an optional callback; for pre-loads it also writes the text through saveBundle.
 * readCachedBundle, isCached and WeexBundleHelper.removeCachedBundle reach the same entries. Each
 * of them derives the disk key with cacheKey, so callers always pass the raw URL.
 */
package app.weex;

import app.device.DeviceInfo;
import app.task.callback.Liveness;
import app.util.StringUtils;

import com.quanoto.modules.net.DownloadTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.internal.cache.DiskLruCache;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

public final class WeexBundleCache implements Liveness {

    public static volatile WeexBundleCache instance;

    /**
     * Holds one value per entry (index 0) with a 20 MiB limit; DiskLruCache evicts least recently
     * used entries beyond that limit.
     */
    public DiskLruCache weexJsCache;

    public WeexBundleCache() {
        // Passed to DiskLruCache as its app version; when it differs from the value recorded in
        // the journal, DiskLruCache discards all existing entries.
        int appVersionCode = 1700004;
        weexJsCache = new DiskLruCache(FileSystem.SYSTEM,
                DeviceInfo.getFilesDirFor("weex_cache_js"), appVersionCode, 1,
                20 * 1024 * 1024L, TaskRunner.INSTANCE);
    }

    public static WeexBundleCache getInstance() {
        if (instance == null) {
            synchronized (WeexBundleCache.class) {
                if (instance == null) {
                    instance = new WeexBundleCache();
                }
            }

        }
        return instance;
    }

    /**
     * Returns "" for a blank key, and null when the entry is absent or reading fails; otherwise it
     * returns the whole stored text.
     */
    public String readCachedBundle(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            if (StringUtils.isBlank(key)) {
                return "";
            }
            snapshot = this.weexJsCache.get(cacheKey(key));
            if (snapshot == null) {
                return null;
            }
            BufferedSource bufSource = Okio.buffer(snapshot.getSource(0));
            InputStream inputStream = bufSource.inputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // Uses the platform default charset, which on Android is UTF-8, matching what
            // saveBundle writes.
            InputStreamReader reader = new InputStreamReader(bufferedInputStream);
            StringBuffer tempString = new StringBuffer();
            int charReadCount;
            final int buffSize = 10 * 1024;
            char[] buffer = new char[buffSize];
            /**
             * read函数会将结果保存到buffer里，然后返回读取的字符数，并将下次读取的offset右移
             * 因此只要读取的字符数大于0，都要写进临时字符串中
             * 当没有更多字符时，返回-1，终止读取
             */
            while ((charReadCount = reader.read(buffer, 0, buffSize)) > -1) {
                tempString.append(buffer, 0, charReadCount);
            }

            return tempString.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing the snapshot releases the entry's read handle whether reading succeeded or
            // not.
            if (snapshot != null) {
                snapshot.close();
            }
        }

        return null;
    }

    /**
     * callback may be null; isPreLoad decides whether the downloaded text is also written to the
     * disk cache.
     */
    public void downloadBundle(final String url, final BundleDownloadCallback callback, final boolean isPreLoad) {
        DownloadTask task = new DownloadTask(url, "weex_down_tmp", cacheKey(url), 0L);
        task.useExternalStorage = false;
        task.listener = new DownloadTask.DownloadListener2() {
            @Override
            public void onProgress(String url, long percent, long byteCount) {

            }

            @Override
            public void onSuccess(String url, String location) {
                try {
                    File file = new File(location);
                    // A missing result file counts as a failure and nothing is written to the
                    // cache.
                    if (!file.exists()) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                        return;
                    }
                    //读取下载好的文件内容
                    FileReader fileReader = new FileReader(location);
                    BufferedReader reader = new BufferedReader(fileReader);
                    StringBuffer tempString = new StringBuffer();
                    int charReadCount;
                    final int buffSize = 10 * 1024;
                    char[] buffer = new char[buffSize];
                    /**
                     * read函数会将结果保存到buffer里，然后返回读取的字符数，并将下次读取的offset右移
                     * 因此只要读取的字符数大于0，都要写进临时字符串中
                     * 当没有更多字符时，返回-1，终止读取
                     */
                    while ((charReadCount = reader.read(buffer, 0, buffSize)) > -1) {
                        tempString.append(buffer, 0, charReadCount);
                    }
                    reader.close();
                    String bundle = tempString.toString();

                    // Runs before the save, so an exception thrown from callback.onSuccess reaches
                    // the final catch, which only logs it: nothing is saved, the downloaded file
                    // is kept and onFailed is not called.
                    if (callback != null) {
                        callback.onSuccess(bundle);
                    }

                    if (isPreLoad) {
                        //存储到disk缓存中
                        saveBundle(url, bundle);
                    }

                    //删除下载的临时文件
                    File downFile = new File(location);
                    downFile.delete();
                } catch (FileNotFoundException fe) {
                    // FileNotFoundException is caught ahead of its superclass IOException; this
                    // branch reports failure but does not delete the file.
                    fe.printStackTrace();
                    if (callback != null) {
                        callback.onFailed();
                    }
                } catch (IOException ie) {
                    ie.printStackTrace();
                    // On any other read error the partial download is deleted before failure is
                    // reported.
                    new File(location).delete();
                    if (callback != null) {
                        callback.onFailed();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String url, int code, String message) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        };
        task.start();
    }

    /**
     * Encodes content as UTF-8 into an okio Buffer, writes it to value 0 of a new edit and commits
     * it; on IOException the edit is aborted, leaving the entry as it was.
     */
    public void saveBundle(String key, String content) {
        DiskLruCache.Editor editor = null;
        try {
            Buffer buffer = new Buffer();
            buffer.writeString(content, 0, content.length(), Charset.forName("UTF-8"));

            editor = weexJsCache.edit(cacheKey(key));
            Sink sink = editor.newSink(0);
            sink.write(buffer, buffer.size());
            sink.flush();
            sink.close();
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * DiskLruCache accepts only keys of lowercase letters, digits, '_' and '-' (up to 120
     * characters), so a raw URL cannot be used. "wx" plus the String hash always fits; a hash of
     * -42, for example, gives "wx-42".
     */
    public String cacheKey(String key) {
        StringBuilder keyBuilder = new StringBuilder("wx");
        keyBuilder.append(key.hashCode());

        return keyBuilder.toString();
    }

    /**
     * True only when an entry exists and its stored value is longer than zero; a read error yields
     * false.
     */
    public boolean isCached(String key) {
        try {
            DiskLruCache.Snapshot snapshot = weexJsCache.get(cacheKey(key));
            if (snapshot == null) {
                return false;
            }
            boolean cached = snapshot.getLength(0) > 0;
            snapshot.close();
            return cached;
        } catch (IOException e) {
            e.printStackTrace();

        }

        return false;
    }

    @Override
    public boolean isAlive() {
        return true;
    }
}
