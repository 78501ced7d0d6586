/*
 * Runs photo capture with optional cropping, and handles video capture results, reporting to an
 * optional ICameraCallback. startTakePhoto routes the capture intent from an ImageCaptureManager
 * with the CAMERA permission. That same manager instance is captured by every result listener, so
 * the paths it holds can still be read once an activity returns. An OK capture is added to the
 * gallery and then goes either to a crop activity or directly to RotatedImageTask on a background
 * thread. Failures reach the caller only as onFail description strings, plus a toast when
 * launching throws.
 */
package com.quanoto.modules.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.file.FileProviderUtils
import com.quanoto.core.async.LifefulDuplexTask
import com.quanoto.core.center.gaia.GaiaRequest
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.core.app.OnActivityResultListener
import com.quanoto.core.center.router.RouterRequestBuilder
import com.quanoto.core.thread.ThreadCore
import com.quanoto.modules.media.MediaOptions
import com.allania.base.R
import java.io.File

object CameraHelper {

    /**
     * options.isCropImage chooses whether a crop step follows the capture. Exceptions thrown while
     * building or starting the request are caught below and become a toast plus onFail. When
     * callback is null, results are dropped.
     */
    @JvmStatic
    fun startTakePhoto(context: Context, options: MediaOptions, callback: ICameraCallback?) {
        try {
            // A new manager is made per call, and the listener closes over it, which keeps
            // whatever image path it holds reachable when the result arrives.
            val captureManager = ImageCaptureManager()
            // A null intent means capture is unsupported, so it gets the same toast as a thrown
            // exception.
            val intent = captureManager.dispatchTakePictureIntent(context)
            if (intent != null) {
                val builder = GaiaRequest.newBuilder()
                builder.context(context)
                builder.intent = intent
                val routerBuilder = RouterRequestBuilder(builder.build(), ActivityRouterInternal(context))
                // Only this capture request carries a permission; the crop requests below set
                // none.
                routerBuilder.mPermissions = arrayOf(Manifest.permission.CAMERA)
                // requestCode and data are ignored; the image location comes only from
                // captureManager.
                routerBuilder.mOnActivityResultListener = OnActivityResultListener { requestCode, resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        val imagePath = captureManager.mCurrentImagePath
                        // A null or blank path after an OK result is reported as failure instead
                        // of being passed on.
                        if (StringUtils.isNotBlank(imagePath)) {
                            ImageCaptureManager.galleryAddPic(context, captureManager.mCurrentImagePath)
                            val uri: Uri = Uri.fromFile(File(imagePath))
                            if (options.isCropImage) {
                                // VERSION_CODES.N is API 24, from which a plain file uri can no
                                // longer be handed to another app, so that branch builds a content
                                // uri instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    startCorpImageTargetAndroidN(captureManager, context, callback, options, uri.path)
                                } else {
                                    startCorpImageBelowAndroidN(captureManager, context, callback, options, uri)
                                }
                            } else {
                                // Without cropping, the raw capture path is rotated in the
                                // background and onSuccess is called from the main thread.
                                ThreadCore.getInstance().postDuplex(LifefulDuplexTask(RotatedImageTask(captureManager, context, imagePath, callback), null))
                            }
                        } else {
                            callback?.onFail("startTakePhoto imagePath == null")
                        }
                    } else {
                        callback?.onFail("startTakePhoto result nothing resultCode = $resultCode")
                    }
                }
                // Nothing after this call waits for the result, and completion is reported only
                // from the listener above.
                routerBuilder.mRouterStarter.start(routerBuilder, null)
            } else {
                ToastUtils.show(context.resources.getString(R.string.not_support_image_capture), 0)
                callback?.onFail("startTakePhoto intent == null")
            }
        } catch (e: Exception) {
            ToastUtils.show(context.resources.getString(R.string.not_support_image_capture), 0)
            callback?.onFail("startTakePhoto error e = $e")
        }
    }

    /**
     * Below Android N, the file uri is given straight to the crop intent, together with the crop
     * size and aspect values from options.
     */
    private fun startCorpImageBelowAndroidN(captureManager: ImageCaptureManager, context: Context, callback: ICameraCallback?, options: MediaOptions, uri: Uri) {
        val dispatchCropPictureIntent = captureManager.dispatchCropPictureIntent(context, uri, options.cropWidth, options.cropHeight, options.aspectX, options.aspectY)
        try {
            val builder = GaiaRequest.newBuilder()
            builder.context(context)
            builder.intent = dispatchCropPictureIntent
            val routerBuilder = RouterRequestBuilder(builder.build(), ActivityRouterInternal(context))
            routerBuilder.mOnActivityResultListener = OnActivityResultListener { requestCode, resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped output path, not the original capture path, is what gets rotated
                    // and returned.
                    val imagePath = captureManager.mCurrentCropImagePath
                    // Both the null check and the blank check must pass, and failing either falls
                    // through to the shared onFail below.
                    if (imagePath != null) {
                        if (StringUtils.isNotBlank(imagePath)) {
                            ThreadCore.getInstance().postDuplex(LifefulDuplexTask(RotatedImageTask(captureManager, context, imagePath, callback), null))
                            // Returning here stops the onFail line below from also running after a
                            // successful post.
                            return@OnActivityResultListener
                        }
                    }
                    callback?.onFail("startCorpImageBelowAndroidN result imagePath == null")
                } else {
                    callback?.onFail("startCorpImageBelowAndroidN result nothing resultCode = $resultCode")
                }
            }
            routerBuilder.mRouterStarter.start(routerBuilder, null)
        } catch (th: Throwable) {
            // This catches Throwable rather than Exception, so errors also become a crop toast and
            // onFail.
            ToastUtils.show(context.resources.getString(R.string.not_support_image_crop), 0)
            callback?.onFail("startCorpImageBelowAndroidN error e = $th")
        }
    }

    /**
     * str is the capture's file path, and a null or empty value fails at once without launching
     * anything.
     */
    private fun startCorpImageTargetAndroidN(captureManager: ImageCaptureManager, context: Context, callback: ICameraCallback?, options: MediaOptions, str: String?) {
        if (str != null && !TextUtils.isEmpty(str)) {
            try {
                // From Android N on, the crop activity needs a content uri from the file provider
                val dispatchCropPictureIntent = captureManager.dispatchCropPictureIntent(context, FileProviderUtils.buildSecureUri(context, File(str)), options.cropWidth, options.cropHeight, options.aspectX, options.aspectY)
                // Called before routing, so that whatever access FileProviderUtils grants is
                // already on the intent when the crop activity opens the content uri.
                FileProviderUtils.intentAddPermission(dispatchCropPictureIntent)
                val builder = GaiaRequest.newBuilder()
                builder.context(context)
                builder.intent = dispatchCropPictureIntent
                val routerBuilder = RouterRequestBuilder(builder.build(), ActivityRouterInternal(context))
                routerBuilder.mOnActivityResultListener = OnActivityResultListener { requestCode, resultCode, data ->
                    if (resultCode == -1) {
                        val imagePath = captureManager.mCurrentCropImagePath
                        if (imagePath != null) {
                            if (StringUtils.isNotBlank(imagePath)) {
                                ThreadCore.getInstance().postDuplex(LifefulDuplexTask(RotatedImageTask(captureManager, context, imagePath, callback), null))
                                return@OnActivityResultListener
                            }
                        }
                        if (callback != null) {
                            callback.onFail("startCorpImageTargetAndroidN result imagePath == null")
                        }
                    } else if (callback != null) {
                        callback.onFail("startCorpImageTargetAndroidN result nothing resultCode = " + resultCode)
                    }
                }
                routerBuilder.mRouterStarter.start(routerBuilder, null)
            } catch (th: Throwable) {
                ToastUtils.show(context.resources.getString(R.string.not_support_image_crop), 0)
                callback?.onFail("startCorpImageTargetAndroidN error e = $th")
            }
        } else {
            callback?.onFail("startCorpImageTargetAndroidN uri.path == null")
        }
    }

    /**
     * Expects the same TakeVideoManager whose intent was launched, because only it holds the
     * target path in currentVideoPath.
     */
    fun takeVideoResult(manager: TakeVideoManager, context: Context, callback: ICameraCallback?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == -1) {
            val currentVideoPath = manager.currentVideoPath
            // currentVideoPath starts empty and is set only when a resolvable intent was built, so
            // an empty path means this manager prepared no output file.
            if (currentVideoPath.isNotEmpty()) {
                // The video uses the same gallery helper as photos but skips the rotation step,
                // succeeding directly with a file uri.
                ImageCaptureManager.galleryAddPic(context, manager.currentVideoPath)
                val uri2 = Uri.fromFile(File(currentVideoPath))
                callback?.onSuccess(uri2)
            } else {
                callback?.onFail("startTakeVideo video path isEmpty")
            }
        } else {
            callback?.onFail("startTakeVideo result nothing resultCode = $resultCode")
        }
    }

    /**
     * Calls that come from RotatedImageTask arrive on the main thread, while takeVideoResult calls
     * back on whatever thread invokes it.
     */
    interface ICameraCallback {
        fun onFail(desc: String)
        fun onSuccess(uri: Uri)
    }

}
