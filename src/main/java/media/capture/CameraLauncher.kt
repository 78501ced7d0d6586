/*
 * Starts photo or video capture through an app router request and reports the outcome through
 * CaptureCallback. Each method builds an intent with its capture helper and wraps it in a
 * GaiaRequest tagged with permission names. It then starts the request for a result with a handler
 * that keeps the helper, context and callback. A missing intent or an exception ends in onError,
 * and photo capture also shows a toast in both cases.
 */
package media.capture

import android.Manifest
import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.crop.GaiaRequest
import app.crop.task.AppRouter
import app.crop.task.RouterRequestBuilder
import app.util.ToastUtils
import com.zalmefen.yiupin.R
import com.quanoto.modules.media.MediaOptions
import com.quanoto.modules.camera.TakeVideoManager

object CameraLauncher {

    interface CaptureCallback {
        fun onSuccess(uri: Uri)
        fun onError(message: String)
    }

    @JvmStatic
    fun startTakePhoto(context: Context, options: MediaOptions, callback: CaptureCallback) {
        try {
            val manager = CaptureManager()
            // A null intent means capture is not supported, so the toast is shown and onError is
            // called instead of routing.
            val intent = manager.createCaptureIntent(context)
            if (intent != null) {
                val builder = GaiaRequest.Builder()
                builder.setContext(context)
                builder.intent = intent
                val request = GaiaRequest(builder)
                val router = AppRouter(context)
                val requestBuilder = RouterRequestBuilder(request, router)
                // Photo capture tags only the camera permission, while video capture below also
                // tags audio recording.
                requestBuilder.tags = arrayOf(Manifest.permission.CAMERA)
                requestBuilder.startForResult(CaptureResultHandler(manager, context, options, callback))
            } else {
                ToastUtils.showToast(context.resources.getString(R.string.not_support_image_capture), Toast.LENGTH_SHORT)
                callback.onError("startTakePhoto intent == null")
            }
        } catch (e: Exception) {
            ToastUtils.showToast(context.resources.getString(R.string.not_support_image_capture), Toast.LENGTH_SHORT)
            callback.onError("startTakePhoto error e = $e")
        }
    }

    @JvmStatic
    fun startTakeVideo(context: Context, callback: CaptureCallback) {
        try {
            val helper = TakeVideoManager()
            val intent = helper.dispatchTakeVideoIntent(context)
            if (intent != null) {
                val builder = GaiaRequest.Builder()
                builder.setContext(context)
                builder.intent = intent
                val request = GaiaRequest(builder)
                val router = AppRouter(context)
                val requestBuilder = RouterRequestBuilder(request, router)
                requestBuilder.tags = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                requestBuilder.startForResult(VideoResultHandler(helper, context, callback))
            } else {
                callback.onError("startTakeVideo takeVideoIntent null")
            }
        } catch (t: Throwable) {
            ToastUtils.showToast(context.resources.getString(R.string.not_support_image_capture), Toast.LENGTH_SHORT)
            callback.onError("startTakeVideo error = $t")
        }
    }
}
