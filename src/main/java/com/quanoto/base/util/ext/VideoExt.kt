/*
 * Takes a video's first frame on the IO dispatcher and releases the retriever whether loading
 * succeeds or fails.
 */
package com.quanoto.base.util.ext

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun getVideoThumbnail(
    url: String,
    onFail: ((Throwable) -> Unit)? = null,
    onSuccess: ((Bitmap?) -> Unit)? = null
) {
    // 在后台线程取首帧，成功后切回主线程回调
    GlobalScope.launch(Dispatchers.IO) {
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(url, emptyMap<String, String>())
            // The time is in microseconds, so 0 asks for the start. The frame may be null and is
            // passed on as is.
            val bitmap = retriever.getFrameAtTime(0)
            MainScope().launch {
                onSuccess?.invoke(bitmap)
            }
        } catch (e: Throwable) {
            // onFail runs on the IO thread, not the main thread.
            onFail?.invoke(e)
        } finally {
            retriever?.release()
        }
    }
}
