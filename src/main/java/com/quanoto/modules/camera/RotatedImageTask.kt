/*
 * Does the photo's rotation work on a background thread, then turns the returned path into a uri
 * for onSuccess on the main thread.
 */
package com.quanoto.modules.camera

import android.content.Context
import com.quanoto.core.thread.DuplexTask

internal class RotatedImageTask(val captureManager: ImageCaptureManager, val context: Context, val rawImagePath: String, val callback: CameraHelper.ICameraCallback?) : DuplexTask<Any?> {

    override fun doInBackground(): Any? {
        return captureManager.buildRotatedPath(context, rawImagePath)
    }

    override fun doOnMainThread(o: Any?) {
        // o is the value returned by doInBackground.
        val uri = ImageCaptureManager.buildStorageUri(o as String)
        callback?.onSuccess(uri)
    }
}
