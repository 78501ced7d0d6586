/*
 * Records the result of loading the unselected tab image in the shared TabImageState and then
 * calls onLoaded, so a waiter can tell when both images have finished.
 */
package com.quanoto.modules.main.manager.tab

import android.graphics.Bitmap
import app.image3.ImageLoader
import tabimage.TabImageState

class NormalImageCallback(
    val holder: TabImageState,
    val onLoaded: () -> Unit
) : ImageLoader.BitmapCallback {

    /**
     * On failure, normalBitmap stays as it was, but the flag is still set so the combined check
     * can proceed.
     */
    override fun onFailure2() {
        holder.normalLoaded = true
        onLoaded()
    }

    override fun onSuccess(bitmap: Bitmap?) {
        holder.normalBitmap = bitmap
        holder.normalLoaded = true
        onLoaded()
    }
}
