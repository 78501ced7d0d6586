/*
 * Process-wide LRU cache of bitmaps keyed by URI string. Only URIs with the "cache" scheme are
 * looked up; other schemes return null.
 */
package ui.util

import android.graphics.Bitmap
import android.net.Uri
import android.util.LruCache

class BitmapCache {
    companion object {

        @JvmField
        val bitmapCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 16).toInt()) {
            override fun sizeOf(key: String, value: Bitmap?): Int {
                // Each entry counts its bitmap's byte size, and a null bitmap counts zero.
                return value?.byteCount ?: 0
            }
        }

        @JvmStatic
        fun getCachedBitmap(uri: Uri): Bitmap? {
            if (uri.scheme == "cache") {
                return bitmapCache.get(uri.toString())
            }
            return null
        }

        @JvmStatic
        fun isCacheUri(s: String): Boolean {
            return Uri.parse(s).scheme == "cache"
        }
    }
}
