/*
 * Loader callbacks that query every external video, build one Video per row and hand the full list
 * to the callback on each delivery.
 */
package com.quanoto.media.video.picker

import android.app.LoaderManager
import android.content.Context
import android.content.CursorLoader
import android.content.Loader
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.ValueCallback

/**
 * Loads the phone's videos from the media store, newest first, and hands each new list on.
 */
class VideoLoaderCallbacks(private val context: Context, private val callback: ValueCallback<List<Video>>) :
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * onLoadFinished reads these columns by index, 0 to 4, so their order here must stay in step
     * with it.
     */
    private val projection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.RESOLUTION
    )

    /**
     * There is no selection, so every video is listed, newest added first.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Video.Media.DATE_ADDED + " DESC")

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        val videos = ArrayList<Video>()
        // A null or empty cursor still reaches the callback, as an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // A null path or resolution becomes an empty string.
                videos.add(
                    Video(
                        id = cursor.getLong(0),
                        path = cursor.getString(1) ?: "",
                        duration = cursor.getLong(2),
                        size = cursor.getLong(3),
                        resolution = cursor.getString(4) ?: ""
                    )
                )
            } while (cursor.moveToNext())
        }
        callback.onReceiveValue(videos)
    }

    /**
     * No cursor is kept, so there is nothing to drop on reset.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
    }
}
