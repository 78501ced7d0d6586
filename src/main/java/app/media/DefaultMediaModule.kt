package app.media

import android.content.Context
import android.content.CursorLoader
import android.database.Cursor
import app.image.MediaLoader
import com.quanoto.modules.brick.image.imagepicker.loader.ImageLoader
import com.quanoto.modules.camera.module.Media

/**
 * The picker's image source (media type 1): the album's images, queried by the picker's ImageLoader.
 */
class DefaultMediaModule : MediaLoader {
    private val loader = ImageLoader()

    override fun createLoader(context: Context): CursorLoader = loader.createCursorLoader(context)

    override fun getDisplayName(context: Context): String = loader.getDefaultFolderName(context)

    override fun toMediaList(data: Cursor): List<Media> = loader.onLoadFinished(data)
}
