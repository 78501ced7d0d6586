/*
 * Reads video data with MediaMetadataRetriever. The duration lookup blocks the caller, and the
 * first-frame grab runs asynchronously. Both functions release the retriever in finally, on
 * success and on failure. The thumbnail work runs on the IO dispatcher and returns its Job so
 * callers can cancel it.
 */
package com.quanoto.base.util.ext

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * @param videoPath 视频文件路径
 * @return 视频时长（毫秒）
 */
fun getVideoDuration(videoPath: String): Long {
    var mediaMetadataRetriever: MediaMetadataRetriever? = null
    try {
        mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(videoPath)
        val metadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // A missing duration gives 0. A non-numeric value throws NumberFormatException, which is
        // caught below and also gives 0.
        return metadata?.toLong() ?: 0L
    } catch (ex: Exception) {

    } finally {
        mediaMetadataRetriever?.release()
    }
    return 0L
}

fun getVideoThumbnail(url: String, onSuccess: ((bm: Bitmap?) -> Unit)?, onError: ((ex: Throwable) -> Unit)?): Job {
    return CoroutineScope(Dispatchers.IO).launch {
        var context: MediaMetadataRetriever? = null
        try {
            context = MediaMetadataRetriever()
            // This overload with a headers map accepts network URLs as well as paths.
            context.setDataSource(url, emptyMap())
            // getFrameAtTime can return null, and the null is passed to onSuccess as is.
            val bitmap = context.getFrameAtTime(0)
            // Deliver the frame on the main thread
            MainScope().launch {
                onSuccess?.invoke(bitmap)
            }
        } catch (e: Throwable) {
            // Unlike onSuccess, onError is called on the IO thread.
            onError?.invoke(e)
        } finally {
            context?.release()
        }
    }
}
