/*
 * Handles the JS bridge method "chooseImage". It reads a type ("takePhoto", "takeVideo" or
 * "openAlbum") and optional params, builds MediaOptions, and starts the camera or the album
 * chooser. It then replies once through the stored JsCallback: a JSON object with success true
 * plus base64 data or local URLs, or success false with a message. context, msgId, callback and
 * resultBase64 live in fields that the asynchronous result handlers read later. Those fields
 * always describe the latest onEvent call.
 */
package com.quanoto.modules.jsbridge.event

import android.content.Context
import android.net.Uri
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.camera.module.Media
import com.quanoto.modules.media.MediaOptions
import com.allania.star.sdk.jsbridge.listener.JsObserver
import app.crop.task.AppRouter
import app.crop.task.RouterRequestBuilder
import app.json2.JsonParser
import app.util.BitmapUtils
import media.capture.CameraLauncher

class ChooseImageObserver : JsObserver {

    private var context: Context? = null
    /**
     * Sent back with each reply so the JS side can match it to its request.
     */
    private var msgId: Int = 0
    private var callback: JsCallback? = null
    // 是否对返回结果进行base64编码
    private var resultBase64 = true

    /**
     * The name the bridge uses to route calls to this observer.
     */
    override fun getJsMethod(): String = "chooseImage"

    override fun onEvent(context: Context?, msgId: Int, event: JSONObject?, callback: JsCallback?) {
        // Stored before validation so errorCallback can still answer a request that has no event
        // or context.
        this.context = context
        this.msgId = msgId
        this.callback = callback
        if (event == null || context == null) {
            errorCallback("event == null || context == null")
            return
        }
        val type = event.getString("type")
        val params = event.getJSONObject("params")
        // Defaults to true when absent, and is only passed to the album chooser.
        val showTakePhoto = event.getBoolean("showTakePhoto") ?: true              // 是否显示[拍照]选项, default： true

        try {
            val options = MediaOptions()
            // Reset on every event because the field outlives the call; otherwise a false from an
            // earlier request would carry over.
            resultBase64 = true
            if (params != null) {
                // Defaults to 1 when the key is absent; 2 is the value the album branch treats as
                // video.
                val mediaType = if (params.containsKey("mediaType")) params.getIntValue("mediaType") else 1
                // Without params this line never runs, so resultBase64 keeps the default set
                // above.
                resultBase64 = params.getBoolean("resultBase64") ?: true        // 是否对返回结果进行base64编码, default： true
                /*
                 * 裁剪
                 */
                options.cropImage = params.getBooleanValue("cropImage")
                // getIntValue gives 0 for any crop or aspect key that is missing.
                options.cropWidth = params.getIntValue("cropWidth")
                options.cropHeight = params.getIntValue("cropHeight")
                options.aspectX = params.getIntValue("aspectX")
                options.aspectY = params.getIntValue("aspectY")
                /*
                 * 多选
                 */
                options.mediaType = mediaType
                // Base64 replies carry a single image, so multi-select is forced off; multi
                // results are only returned as local URLs.
                if (resultBase64) {
                    options.supportMulti = false
                } else {
                    options.supportMulti = params.getBooleanValue("supportMulti")
                    options.multiChoiceLimit = params.getIntValue("multiChoiceLimit")
                }
            }
            val simpleOptions = MediaOptions()

            if ("takePhoto" == type) {
                CameraLauncher.startTakePhoto(context, options, object : CameraLauncher.CaptureCallback {
                    override fun onSuccess(uri: Uri) {
                        val result = JSONObject()
                        if (resultBase64) {
                            result["image"] = BitmapUtils.toBase64DataUri(uri)
                        } else {
                            result["imageUrl"] = generateLocalUrl(uri.path)
                        }
                        successCallback(result)
                    }

                    override fun onError(error: String) {
                        errorCallback(error)
                    }
                })
            } else if ("takeVideo" == type) {   //拍摄视频
                // Video capture gets no options and always replies with a local URL, whatever
                // resultBase64 says.
                CameraLauncher.startTakeVideo(context, object : CameraLauncher.CaptureCallback {

                    override fun onSuccess(uri: Uri) {
                        val result = JSONObject()
                        result["videoUrl"] = generateLocalUrl(uri.path)
                        successCallback(result)
                    }

                    override fun onError(error: String) {
                        errorCallback(error)
                    }
                })
            } else if ("openAlbum" == type) {   //选择相册
                val chooser = AppRouter(context).routeNative("/native/select-image\\.html")
                chooser.putExtra<RouterRequestBuilder>("image_options", options)
                chooser.putExtra<RouterRequestBuilder>("extra_show_take_photo", showTakePhoto)
                chooser.tags = arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                // A single uri in the result takes precedence over the "result_multi" extra; if
                // both are missing the reply is an error.
                chooser.startForResult { _, _, data ->
                    val uri = data?.data
                    val multiResult = data?.getStringExtra("result_multi")
                    if (uri != null) {
                        // 单张
                        val result = JSONObject()
                        if (resultBase64) {
                            result["image"] = BitmapUtils.toBase64DataUri(uri)              // base64编码
                        } else {
                            // Without base64, the key depends on the requested mediaType: 2 gives
                            // videoUrl, any other value gives imageUrl.
                            if (options.mediaType == 2) {                                   // 视频
                                result["videoUrl"] = generateLocalUrl(uri.path)
                            } else {                                                        // 图片
                                result["imageUrl"] = generateLocalUrl(uri.path)
                            }
                        }
                        successCallback(result)
                    } else if (!multiResult.isNullOrEmpty()) {
                        // 多张
                        val result = handleMultiResult(multiResult)
                        // A null result means the list could not be parsed or was empty.
                        if (result != null) {
                            successCallback(result)
                        } else {
                            errorCallback("handleMultiResult error multiResult is $multiResult")
                        }
                    } else {
                        errorCallback("result is null")
                    }
                }
            } else {
                // An unknown or missing type is reported as an error instead of being ignored.
                errorCallback("can not support type = $type")
            }
        } catch (e: Throwable) {
            // Only catches failures while reading params or launching; exceptions thrown later
            // inside the asynchronous callbacks are not caught here.
            errorCallback(e.toString())
        }

    }


    private fun successCallback(result: JSONObject) {
        val response = JSONObject(result)
        // The success flag is added next to the payload keys, so JS reads both from the same
        // object.
        response["success"] = true
        callback?.onCallback(context, msgId, response)
    }

    /**
     * 解析多选结果，返回 mediaUrlList
     */
    private fun handleMultiResult(multiResult: String): JSONObject? {
        // Stays null unless a non-empty list was parsed, which the caller turns into an error
        // reply.
        var result: JSONObject? = null
        try {
            //解析
            val list = JsonParser.parseList(multiResult, Media::class.java)
            if (list?.isNotEmpty() == true) {
                var media: Media
                for (i in list.indices) {
                    media = list[i]
                    // Each entry's path is rewritten in place to the local scheme before the list
                    // is serialized.
                    media.path = generateLocalUrl(media.path)
                }
                result = JSONObject()
                result["mediaUrlList"] = JsonParser.toJson(list)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    private fun errorCallback(errorInfo: String) {
        val error = JSONObject()
        // Every error reply has the same shape, success false plus a message string.
        error["success"] = false
        error["message"] = errorInfo
        callback?.onCallback(context, msgId, error)
    }

    /**
     * 特殊处理 返回 自定义 scheme
     */
    private fun generateLocalUrl(path: String?) = "localapp://local.file$path"
}
