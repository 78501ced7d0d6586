package storage

import android.content.Context

/**
 * Paths of the app's private storage.
 */
object FileUtils {
    /** The app's private files directory, where lock and data files live. */
    @JvmStatic
    fun getRootPath(context: Context): String = context.filesDir.absolutePath
}
