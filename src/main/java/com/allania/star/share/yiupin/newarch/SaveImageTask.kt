/*
 * Writes a screenshot bitmap to a PNG file in compute. In onResult it dismisses any progress
 * dialog held in the shared reference, imports the file into the media store only when saveToAlbum
 * is set, and then hands the path to the listener.
 */
package com.allania.star.share.yiupin.newarch

import android.app.ProgressDialog
import android.graphics.Bitmap
import app.core.AppSupport
import app.jsbridge.BridgeHelper
import kotlin.jvm.internal.Ref
import app.task.TaskCallback
import app.util.BitmapUtils

class SaveImageTask(
    private val screenshot: Bitmap?,
    private val imagePath: String,
    private val progressRef: Ref.ObjectRef<ProgressDialog>,
    private val saveToAlbum: Boolean,
    private val listener: ShareHelper.ShareImagePathListener
) : TaskCallback<Void> {

    override fun compute(): Void? {
        BitmapUtils.saveBitmap(screenshot, imagePath, Bitmap.CompressFormat.PNG)
        return null
    }

    override fun onResult(result: Void?) {
        BridgeHelper.dismissSafely(progressRef.element)
        if (saveToAlbum){
            AppSupport.importFileToMedia(imagePath, 1)
        }
        listener.onImagePath(imagePath)
    }

}
