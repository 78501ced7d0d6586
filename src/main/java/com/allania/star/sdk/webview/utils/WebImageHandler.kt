/*
 * Lets a web page's file-input request be answered with a photo, a video or picked images. The
 * request's accept types and mode go to MediaPickerDialog, and the choice it reports decides the
 * path: take a photo with CameraLauncher, record a video, or open the native image picker through
 * AppRouter for a result. Each path ends by calling the WebView's ValueCallback once, with the
 * chosen uris, an empty array or null. A captured photo over 5 MB is re-encoded as JPEG in place
 * before its uri is delivered.
 */
package com.allania.star.sdk.webview.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import media.capture.CameraLauncher
import media.capture.CaptureManager
import com.quanoto.modules.camera.module.Media
import com.quanoto.modules.media.MediaOptions
import com.allania.star.sdk.webview.HybridWebView
import com.allania.star.sdk.webview.dialog.MediaPickerDialog
import app.json2.JsonParser
import app.crop.task.AppRouter
import app.crop.task.RouterRequestBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object WebImageHandler {

    @JvmStatic
    fun openImageChooser(webView: HybridWebView, callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?) {
        // With no params the dialog gets null accept types and mode 0, and capture falls back to
        // false; capture is read but not passed on.
        val acceptTypes = params?.acceptTypes
        val capture = params?.isCaptureEnabled ?: false
        val mode = params?.mode ?: 0
        val context = (webView as View).context
        MediaPickerDialog(context, acceptTypes, mode, { type: String, mediaOptions: MediaOptions ->
            if (type == "takePhoto") {
                CameraLauncher.startTakePhoto(context, mediaOptions, object : CameraLauncher.CaptureCallback {
                    override fun onSuccess(uri: Uri) {
                        // Photos whose uri has no path skip compression and are delivered
                        // unchanged.
                        if (uri.path != null) {
                            val imagePath = uri.path!!
                            val f = File(imagePath)
                            val imageSize = f.length()
                            //大于5M压缩
                            val MAX_PHOTO_SIZE = (1024 * 1024 * 5).toLong()
                            if (imageSize > MAX_PHOTO_SIZE) {
                                val bitmap = BitmapFactory.decodeFile(f.absolutePath)
                                // The JPEG replaces the captured file, so the same uri is
                                // delivered afterwards. A failed write leaves the captured file as
                                // it was, and the uri is still passed on.
                                val tmp = File("$imagePath.tmp")
                                try {
                                    val fo = FileOutputStream(tmp)
                                    // Quality scales with how far the file is over the limit: a 10
                                    // MB photo gives 5/10*100 = 50, and a 6 MB one gives 83.
                                    val quality = ((MAX_PHOTO_SIZE * 1.0f / imageSize) * 100).toInt()
                                    val written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fo)
                                    // The stream is closed before the rename so the JPEG is fully
                                    // written when it replaces the original.
                                    fo.close()
                                    if (!written || !tmp.renameTo(f)) {
                                        tmp.delete()
                                    }
                                } catch (error: IOException) {
                                    tmp.delete()
                                } finally {
                                    // The decoded bitmap is released whether or not the write
                                    // succeeded.
                                    bitmap.recycle()
                                }
                            }
                        }
                        callback?.onReceiveValue(arrayOf(uri))
                    }

                    override fun onError(error: String) {
                        Log.e("WebImageHandler", "startTakePhoto onFail: error = $error")
                        // On a capture error the page gets an empty array, so its file request
                        // still completes.
                        callback?.onReceiveValue(arrayOf())
                    }
                })
            } else if (type == "takeVideo") {
                CameraLauncher.startTakeVideo(context, object : CameraLauncher.CaptureCallback {
                    override fun onSuccess(uri: Uri) {
                        callback?.onReceiveValue(arrayOf(uri))
                    }

                    override fun onError(error: String) {
                        Log.e("WebImageHandler", "startTakeVideo onFail: error = $error")
                        callback?.onReceiveValue(arrayOf())
                    }
                })
            } else {
                val router = AppRouter(context)
                val builder = router.routeNative("/native/select-image\\.html")
                // The picker receives the dialog's media options, and its own take-photo entry is
                // turned off.
                builder.putExtra<RouterRequestBuilder>("image_options", mediaOptions)
                builder.putExtra<RouterRequestBuilder>("extra_show_take_photo", false)
                // Request and result codes are ignored; only the returned Intent is read.
                builder.startForResult { _: Int, _: Int, data: Intent? ->
                    if (callback != null) {
                        var resultArr: Array<Uri>? = null
                        if (data != null) {
                            val images = data.dataString
                            val multiImages = data.getStringExtra("result_multi")
                            // Write position in resultArr for the parsed list, starting at 0 so
                            // list entries overwrite the single uri when both are present.
                            var index = 0
                            if (images != null) {
                                resultArr = arrayOf(Uri.parse(images))
                            }
                            if (multiImages != null) {
                                try {
                                    val mediaList = JsonParser.parseList(multiImages, Media::class.java)
                                    mediaList?.let {
                                        if (resultArr == null || resultArr!!.size < mediaList.size) {
                                            // Sized to the parsed list when no single uri was
                                            // found or the list is longer.
                                            resultArr = arrayOfNulls<Uri>(mediaList.size) as Array<Uri>
                                        }
                                        for (media in it) {
                                            // Each parsed Media path becomes a uri, in list order;
                                            // with a single uri plus a 3-item list the array is
                                            // regrown to 3 and filled from index 0.
                                            resultArr!![index] = CaptureManager.toUri(media.path)
                                            index++
                                        }
                                    }
                                } catch (e: Throwable) {
                                    // A parse failure is only printed, and whatever resultArr
                                    // already held is still delivered.
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Null reaches the page when no Intent came back or it carried neither a
                        // data uri nor a list.
                        callback.onReceiveValue(resultArr)
                    }
                }
            }
        }) {
            // When the dialog calls its second handler, the page receives an empty array instead
            // of being left waiting.
            callback?.onReceiveValue(arrayOf())
        }.showDialog()
    }
}
