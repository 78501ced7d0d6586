/*
 * Keeps a weakly held Android context and uses it for two kinds of text lookup. One is read-only
 * assets. The other is per-key cache files stored as "<key>.tmp" under a folder named after the
 * app's version code, inside the app cache directory. writeCache and clearCache work on a
 * background IO coroutine and return at once, while readCache and readAsset work on the calling
 * thread. contextRef must be set first, or every method returns null or does nothing.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram

import android.content.Context

import app.share.AppContextHolder

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CommonResources {
    /**
     * Held weakly so this singleton does not keep the Context alive. Once the referent is gone,
     * every method behaves as if no context were set.
     */
    @JvmField
    var contextRef: WeakReference<Context>? = null

    /**
     * The same reference as contextRef, under the name that most readers use.
     */
    val context: WeakReference<Context>?
        get() = contextRef

    /**
     * With version code 42 this yields "kmm_cache_42". If the package lookup throws, it yields
     * "kmm_cache_-1". Because of this, a new app version never reads the previous version's cache
     * files.
     */
    fun getCacheSubdirName(): String {
        var cacheSubdirPrefix = "kmm_cache_"
        // Without a context the version part is written as "null"
        val context = contextRef?.get() ?: return "${cacheSubdirPrefix}null"
        val packageName = context.packageName
        var versionCode = -1
        try {
            versionCode = context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cacheSubdirPrefix += versionCode
        return cacheSubdirPrefix
    }

    /**
     * The versioned cache folder, relative to the cache directory, that writeCache writes into.
     */
    fun getCacheFilePath(): String = getCacheSubdirName()

    /**
     * The content that writeCache stored for key, or null when there is none or no context is held.
     */
    fun readCache(key: String): String? {
        val context = contextRef?.get() ?: return null
        // Key "config/routeConfig.json" maps to
        // "<cacheDir>/kmm_cache_42/config/routeConfig.json.tmp", which is the same file that
        // clearCache deletes.
        val cacheFile = File("${context.cacheDir.path}/${getCacheSubdirName()}/$key.tmp")
        if (!cacheFile.exists()) {
            return null
        }
        return try {
            cacheFile.readText(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun readAsset(fileName: String): String? {
        contextRef?.get()?.let { context ->
            context.assets.open(fileName).use { inputStream ->
                val byteBuffer = ByteArray(inputStream.available())
                inputStream.read(byteBuffer)
                return String(byteBuffer, Charsets.UTF_8)
            }
        }
        return null
    }

    fun clearCache() {
        AppContextHolder.scope(Dispatchers.IO).launch(Dispatchers.IO) {
            try {
                contextRef?.get()?.apply {
                    // Only this one route config file is removed, and files for other keys stay.
                    val filePath = "${cacheDir.path}/${getCacheSubdirName()}/config/routeConfig.json.tmp"
                    val cacheFile = File(filePath)
                    if (cacheFile.exists()) {
                        cacheFile.delete()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun writeCache(key: String, content: String) {
        // The caller returns before the write happens, so a readCache right after this call can
        // still see the old content or null.
        AppContextHolder.scope(Dispatchers.IO).launch(Dispatchers.IO) {
            contextRef?.get()?.apply {
                val filePath = "${cacheDir.path}/${getCacheSubdirName()}/$key.tmp"
                val cacheFile = File(filePath)
                // mkdirs lets keys that contain slashes create nested folders. An existing file is
                // truncated by FileOutputStream and then rewritten.
                if (!cacheFile.exists()) {
                    cacheFile.parentFile.mkdirs() // 创建父目录（如果不存在）
                    cacheFile.createNewFile()
                }
                val stream = FileOutputStream(cacheFile)
                OutputStreamWriter(stream).use { writer ->
                    writer.write(content)
                    writer.flush()
                    writer.close()
                }
            }
        }
    }
}
