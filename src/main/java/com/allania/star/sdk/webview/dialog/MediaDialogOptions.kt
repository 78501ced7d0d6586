/*
 * Pairs a picker entry's action key and label with the MediaOptions it opens.
 */
package com.allania.star.sdk.webview.dialog

import com.quanoto.modules.media.MediaOptions

data class MediaDialogOptions (
    var type: String,
    var name: String,
    var mediaOptions: MediaOptions
)
