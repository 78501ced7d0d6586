/*
 * Holds decoded bitmaps in a process-wide LRU cache keyed by URI string, and serves them only for
 * URIs with the "cache" scheme.
 */
package com.allania.base.utils

import android.graphics.Bitmap
import android.net.Uri
import android.util.LruCache

object ImageCache {

    val cache: LruCache<String, Bitmap> =
            object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 16).toInt()) {
                // Entries are sized in bytes, so the cap is a sixteenth of the maximum heap, in
                // bytes.
                override fun sizeOf(key: String?, value: Bitmap?): Int {
                    return value?.byteCount ?: 0
                }
            }

    @JvmStatic
    operator fun get(uri: Uri): Bitmap? {
        if (uri.scheme == "cache") {
            return cache.get(uri.toString())
        }
        return null
    }

    @JvmStatic
    fun isCache(key: String): Boolean {
        val uri = Uri.parse(key)
        return uri.scheme == "cache"
    }
}
