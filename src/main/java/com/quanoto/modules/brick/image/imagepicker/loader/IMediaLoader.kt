/*
 * Defines one media source for the picker: build a CursorLoader query, turn the finished Cursor
 * into Media, and name the default folder.
 */
package com.quanoto.modules.brick.image.imagepicker.loader

import android.content.Context
import android.content.CursorLoader
import android.database.Cursor

import com.quanoto.modules.camera.module.Media

interface IMediaLoader {
    fun createCursorLoader(context: Context): CursorLoader
    fun onLoadFinished(cursor: Cursor): List<Media>
    fun getDefaultFolderName(context: Context): String
}
