package app.styleable

import android.content.Context
import android.content.CursorLoader
import android.database.Cursor
import app.image.MediaLoader
import com.quanoto.modules.brick.image.imagepicker.loader.VideoLoader
import com.quanoto.modules.camera.module.Media

/**
 * The picker's video source (media type 2): the album's videos, queried by the picker's VideoLoader.
 */
class StyleableAttrs : MediaLoader {
    private val loader = VideoLoader()

    override fun createLoader(context: Context): CursorLoader = loader.createCursorLoader(context)

    override fun getDisplayName(context: Context): String = loader.getDefaultFolderName(context)

    override fun toMediaList(data: Cursor): List<Media> = loader.onLoadFinished(data)
}
