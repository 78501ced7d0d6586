/*
 * Records the result of loading the selected-state tab image in the shared TabImageState, marking
 * it loaded on both success and failure before calling onLoaded.
 */
package com.quanoto.modules.main.manager.tab

import android.graphics.Bitmap
import app.image3.ImageLoader
import tabimage.TabImageState

class SelectedImageCallback(
    val holder: TabImageState,
    val onLoaded: () -> Unit
) : ImageLoader.BitmapCallback {

    override fun onFailure2() {
        holder.selectedLoaded = true
        onLoaded()
    }

    /**
     * The bitmap is stored before the flag and the callback, so onLoaded sees it once
     * selectedLoaded is true.
     */
    override fun onSuccess(bitmap: Bitmap?) {
        holder.selectedBitmap = bitmap
        holder.selectedLoaded = true
        onLoaded()
    }
}
