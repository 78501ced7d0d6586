/*
 * Queries external storage for JPEG and PNG images plus every video, merged into one list with the
 * newest first. createCursorLoader builds the query. The caller runs it and passes the finished
 * Cursor to onLoadFinished, which makes a Video or an Image for each usable row. Both methods rely
 * on the same MediaStore column names, so they must change together.
 */
package com.quanoto.modules.brick.image.imagepicker.loader

import android.content.Context
import android.content.CursorLoader
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils

import com.zalmefen.yiupin.R
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.UrlUtils.getLocalVideoDuration
import com.quanoto.modules.brick.image.imagepicker.model.Image
import com.quanoto.modules.camera.module.Media
import com.quanoto.modules.camera.module.Video

/**
 * 加载照片和视频
 */
class ImageAndVideoLoader: IMediaLoader {

    override fun createCursorLoader(context: Context): CursorLoader {
        val columns = arrayOf(
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Video.Media.DURATION
        )
        val selectionArgs = arrayOf("image/jpeg", "image/png")
        // Matches rows whose MIME type equals either selectionArgs value, or whose media type is
        // video whatever its MIME type. Videos of any format are therefore included, but only JPEG
        // and PNG images.
        val selection = MediaStore.Files.FileColumns.MIME_TYPE + "=? or " + MediaStore.Files.FileColumns.MIME_TYPE + "=? or " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        val orderBy = MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        return CursorLoader(context, MediaStore.Files.getContentUri("external"), columns, selection, selectionArgs, orderBy)
    }

    override fun onLoadFinished(cursor: Cursor): List<Media> {
        val result = mutableListOf<Media>()
        // Rewinds to before the first row, so a Cursor that was already read or delivered again is
        // still walked from the start.
        cursor.moveToPosition(-1)
        // Any exception ends the loop. The rows collected before it are still returned.
        try {
            while (cursor.moveToNext()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                if (columnIndex == -1) {
                    continue
                }
                // Rows with no DATA column, or with a null or empty path, are skipped rather than
                // added as Media without a path.
                val path: String = cursor.getString(columnIndex) ?: continue
                if (TextUtils.isEmpty(path)) {
                    continue
                }
                val mediaType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                // A row counts as a video when its MIME string contains "video". Without the MIME
                // column, every row becomes an Image.
                val isVideo = if (mediaType != -1) cursor.getString(mediaType).contains("video") else false
                val media = if (isVideo) {
                    val videoDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                    val duration = if (videoDuration != -1) cursor.getLong(videoDuration) else 0L
                    val video = Video()
                    // A missing DURATION column and a stored 0 both fall back to
                    // getLocalVideoDuration on the path. For example, 0 triggers that call, while
                    // 15000 is kept as it is.
                    video.duration = if (duration == 0L) path.getLocalVideoDuration() else duration
                    video
                } else {
                    Image()
                }
                media.path = path
                result.add(media)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return result
    }

    override fun getDefaultFolderName(context: Context): String {
        // Uses the same R.string.el resource as ImageLoader.
        return context.resources.getString(R.string.el)
    }
}
