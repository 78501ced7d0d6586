/*
 * Wraps an image rotation as a task. compute rotates the raw image at rawImagePath. onResult
 * treats the result as a String path, turns it into a Uri and passes it to the callback when one
 * is set.
 */
package media.capture

import android.content.Context
import app.task.TaskCallback
import media.capture.CameraLauncher.CaptureCallback

class ImageCaptureTask(
    @JvmField val captureManager: CaptureManager,
    @JvmField val context: Context,
    @JvmField val rawImagePath: String,
    @JvmField val callback: CaptureCallback?
) : TaskCallback<Any> {

    override fun onResult(taskResult: Any) {
        val uri = CaptureManager.toUri(taskResult as String)
        callback?.onSuccess(uri)
    }

    override fun compute(): Any {
        return captureManager.rotateImageIfNeeded(context, rawImagePath)
    }
}
