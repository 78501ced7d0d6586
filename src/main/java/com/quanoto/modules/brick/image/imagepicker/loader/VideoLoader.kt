/*
 * Lists every video in external storage, newest first, as Video objects carrying a path and a
 * duration. createCursorLoader queries the video table with no selection. onLoadFinished walks the
 * resulting Cursor and skips rows without a usable DATA path. The default folder name comes from
 * R.string.ao, not the resource the image loaders use.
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
import com.quanoto.modules.camera.module.Media
import com.quanoto.modules.camera.module.Video

class VideoLoader: IMediaLoader {

    override fun getDefaultFolderName(context: Context): String {
        return context.getString(R.string.ao)
    }

    override fun createCursorLoader(context: Context): CursorLoader {
        val columns = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION, MediaStore.Video.VideoColumns.ALBUM)
        val orderBy = MediaStore.Video.Media.DATE_ADDED + " DESC"
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Null selection and args mean every row of the external video table is returned.
        return CursorLoader(context, uri, columns, null, null, orderBy)
    }

    override fun onLoadFinished(cursor: Cursor): List<Media> {
        val result = mutableListOf<Media>()
        // Rewinds to before the first row so iteration always covers the full result.
        cursor.moveToPosition(-1)
        // An exception stops iteration, and the videos already added are still returned.
        try {
            while (cursor.moveToNext()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                if (columnIndex == -1) {
                    continue
                }
                val path: String = cursor.getString(columnIndex) ?: continue
                if (TextUtils.isEmpty(path)) {
                    continue
                }
                val video = Video()
                video.path = path // 路径
                val videoDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                val duration = if (videoDuration != -1) cursor.getLong(videoDuration) else 0L
                // A duration of 0, from a missing column or an unset value, is replaced by
                // getLocalVideoDuration on the path. A stored 12000 is used as it is.
                video.duration = if (duration == 0L) path.getLocalVideoDuration() else duration
                result.add(video)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return result
    }
}
