package com.allania.base.widget

import android.graphics.BitmapFactory
import android.provider.MediaStore
import app.share.AppContextHolder
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Saves images given by URL into the phone's gallery.
 */
object ImageSaver {
    private val client by lazy { OkHttpClient() }

    /**
     * Downloads each URL and adds it to the gallery; emits the gallery URIs of the images saved
     * (an image that fails to download or decode is left out).
     */
    @JvmStatic
    fun save(urls: List<String>): Observable<List<String>> = Observable.fromCallable {
        val saved = ArrayList<String>()
        val resolver = AppContextHolder.sApplication.contentResolver
        for (url in urls) {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val bytes = response.body?.bytes()
                    val bitmap = if (response.isSuccessful && bytes != null) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
                    if (bitmap != null) {
                        val uri = MediaStore.Images.Media.insertImage(resolver, bitmap, "img_" + System.currentTimeMillis(), "")
                        if (uri != null) saved.add(uri)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        saved
    }
}
