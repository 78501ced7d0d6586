/*
 * Binds one dialog entry's action key and shown label to its media options.
 */
package dialog

import com.quanoto.modules.media.MediaOptions

data class MediaDialogOptions(
    var type: String,
    var name: String,
    var mediaOptions: MediaOptions
)
