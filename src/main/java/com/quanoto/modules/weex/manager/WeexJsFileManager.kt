/*
 * Fetches Weex JavaScript pages by URL and keeps their text in a disk LRU cache in the inner cache
 * directory, opened with a 20 MiB maximum. getFileName turns a URL into one key, which names both
 * the cache entry and the temporary download file. loadWeexPageFromWebByJsUrl downloads to that
 * temporary file, reads it as a string, gives it to the listener and, if asked, stores it through
 * saveCacheBufferString. getCacheBufferString and hasCacheFile read the same entry back, and the
 * companion hands out one shared instance.
 */
package com.quanoto.modules.weex.manager

import app.util.AppHelper
import com.quanoto.base.util.StringUtils
import com.quanoto.core.async.Lifeful
import com.quanoto.modules.net.QuanotoDownLoadManager
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.internal.cache.DiskLruCache
import okio.Buffer
import okio.buffer

class WeexJsFileManager : Lifeful {
    companion object {
        /**
         * 20 × 1024 × 1024 = 20,971,520 bytes.
         */
        const val MAX_CACHE_SIZE = 20 * 1024 * 1024L
        const val CACHE_DIR = "weex_cache_js"
        const val CACHE_TMP_DIR = "weex_down_tmp"
        const val VERSION = 1700004
        /**
         * Each entry holds one value, so every read and write uses index 0.
         */
        const val VALUE_COUNT = 1

        @Volatile
        private var sInstance: WeexJsFileManager? = null

        /**
         * Double-checked creation: the volatile read skips the lock once the instance exists, and
         * the synchronized re-check makes sure racing first callers build only one.
         */
        @JvmStatic
        val instance: WeexJsFileManager?
            get() {
                if (sInstance != null) {
                    return sInstance
                }
                synchronized(WeexJsFileManager::class.java) {
                        if (sInstance == null) {
                            sInstance = WeexJsFileManager()
                        }
                    }
                return sInstance
            }
    }

    /**
     * Opened at construction. getCacheBufferString catches any Throwable from using it, while
     * hasCacheFile and saveCacheBufferString catch only IOException.
     */
    @JvmField
    var mLruCache: DiskLruCache? = JsDiskCache.open(
            AppHelper.getInnerCacheDirectory(CACHE_DIR),
            VERSION,
            VALUE_COUNT,
            MAX_CACHE_SIZE
    )

    /**
     * Returns an empty string for a blank key, and null when there is no entry or reading throws.
     * Otherwise it returns the entry's text read in 10 KiB chunks. The use block closes the
     * snapshot.
     */
    fun getCacheBufferString(cacheKey: String?): String? {
        try {
            if (StringUtils.isBlank(cacheKey)) return ""
            val snapshot = mLruCache!![getFileName(cacheKey!!)]
            return if (null == snapshot) {
                null
            } else snapshot.use {
                val source = snapshot.getSource(0).buffer()
                val `is` = source.inputStream()
                val isr = InputStreamReader(BufferedInputStream(`is`))
                val sb = StringBuffer()
                val pageSize = 10 * 1024
                val buf = CharArray(pageSize)
                var len: Int
                // read returns -1 at end of stream, which ends the loop. Only len chars are
                // appended, so the buffer's stale tail is never copied.
                while (isr.read(buf, 0, pageSize).also { len = it } > -1) {
                    sb.append(buf, 0, len)
                }
                sb.toString()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The key is wx plus the String hashCode, which can be negative, so a hash of -5 gives wx-5.
     * URLs with equal hash codes share one entry.
     */
    fun getFileName(itemUrl: String): String {
        return "wx" + itemUrl.hashCode()
    }

    /**
     * Returns true only if an entry exists and its value has a positive length, so an entry
     * holding an empty string counts as absent. A null key throws from the !! instead of returning
     * false.
     */
    fun hasCacheFile(cacheKey: String?): Boolean {
        try {
            val snapshot = mLruCache!![getFileName(cacheKey!!)]
            if (null != snapshot) {
                val cached = snapshot.getLength(0) > 0
                snapshot.close()
                return cached
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The listener hears onSuccess before the text is cached. The temporary file is deleted after
     * both.
     */
    fun loadWeexPageFromWebByJsUrl(
            jsUrl: String,
            onLoadWeexDataListener: OnLoadWeexDataListener?,
            cacheData: Boolean
    ) {
        val manager = QuanotoDownLoadManager(jsUrl, CACHE_TMP_DIR, getFileName(jsUrl), 0)
        manager.mPreferExternal = false
        manager.mListener = object : QuanotoDownLoadManager.OnDownloadListener {
            override fun onDownloadSuccess(url: String, path: String) {
                try {
                    val tmp = File(path)
                    // A file missing after a reported success becomes onFail with code -1 and
                    // file_not_found.
                    if (tmp.exists()) {
                        val fr = FileReader(path)
                        val br = BufferedReader(fr)
                        val sb = StringBuffer()
                        val pageSize = 10 * 1024
                        val buf = CharArray(pageSize)
                        var len: Int
                        while (br.read(buf, 0, pageSize).also { len = it } > -1) {
                            sb.append(buf, 0, len)
                        }
                        br.close()
                        val pageStr = sb.toString()
                        onLoadWeexDataListener?.onSuccess(url, pageStr)
                        if (cacheData) {
                            saveCacheBufferString(url, pageStr)
                        }
                        tmp.delete()
                    } else {
                        onLoadWeexDataListener?.onFail(url, -1, "file_not_found")
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    onLoadWeexDataListener?.onFail(url, -1, "file_not_found")
                } catch (e: IOException) {
                    e.printStackTrace()
                    File(path).delete()
                    onLoadWeexDataListener?.onFail(url, -1, e.message ?: "")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onDownloadFailure(url: String, code: Int, msg: String) {
                onLoadWeexDataListener?.onFail(url, code, msg)
            }

            override fun onDownloading(url: String, ct: Long, total: Long) {}
        }
        manager.executeDownload()
    }

    /**
     * The text is encoded as UTF-8 into an okio Buffer first, then copied into value 0 of an
     * editor for the key. commit publishes the entry, and on an IOException, abort discards the
     * partial edit.
     */
    fun saveCacheBufferString(cacheKey: String, cacheValue: String) {
        val sink = Buffer().writeString(cacheValue, 0, cacheValue.length, Charset.forName("UTF-8"))
        var editor: DiskLruCache.Editor? = null
        try {
            editor = mLruCache!!.edit(getFileName(cacheKey))
            val buffer = editor!!.newSink(0)
            buffer.write(sink, sink.size)
            buffer.flush()
            buffer.close()
            editor.commit()
        } catch (e: IOException) {
            e.printStackTrace()
            if (null != editor) {
                try {
                    editor.abort()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Reports this manager as alive in every case.
     */
    override fun isAlive(): Boolean {
        return true
    }
}
