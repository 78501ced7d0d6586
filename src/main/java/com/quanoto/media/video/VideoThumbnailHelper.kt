package com.quanoto.media.video

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore

/**
 * Looks up the thumbnail that the media store keeps for a video, and runs the video players'
 * calls on one background thread, in the order they were posted.
 */
object VideoThumbnailHelper {

    /**
     * The players' thread, started on first use.
     */
    val handler: Handler by lazy {
        val thread = HandlerThread("VideoPlayer")
        thread.start()
        Handler(thread.looper)
    }

    /**
     * Starts the players' thread before the first player is made.
     */
    fun init(context: Context) {
        handler
    }

    /**
     * The file path of the video's stored thumbnail, or "" when the store has none.
     */
    @JvmStatic
    fun getVideoThumbPath(context: Context, videoId: Long): String {
        return try {
            context.contentResolver.query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Thumbnails.DATA),
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                arrayOf(videoId.toString()),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) ?: "" else ""
            } ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
