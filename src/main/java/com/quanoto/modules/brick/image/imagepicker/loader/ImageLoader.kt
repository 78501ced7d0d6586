/*
 * Lists images as Image objects built from their file paths, with the query itself delegated to
 * ImageCursorLoader. Rows with no DATA column, or with a null or empty path, are skipped.
 */
package com.quanoto.modules.brick.image.imagepicker.loader

import android.content.Context
import android.content.CursorLoader
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils

import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.imagepicker.model.Image
import com.quanoto.modules.camera.module.Media

class ImageLoader: IMediaLoader {

    override fun getDefaultFolderName(context: Context): String {
        return context.resources.getString(R.string.el)
    }

    override fun createCursorLoader(context: Context): CursorLoader {
        return ImageCursorLoader(context)
    }

    override fun onLoadFinished(cursor: Cursor): List<Media> {
        val result = mutableListOf<Media>()
        // Rewinds so the whole cursor is read even if it was moved earlier. This loop has no
        // try/catch, so unlike the other two loaders, a cursor error reaches the caller.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (columnIndex == -1) {
                continue
            }
            val path: String = cursor.getString(columnIndex) ?: continue
            if (TextUtils.isEmpty(path)) {
                continue
            }
            result.add(Image(path))
        }
        return result
    }
}
