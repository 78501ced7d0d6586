/*
 * Sends shares to WeChat through its open SDK. A lazily created singleton builds the API and
 * registers the app id read under a metadata key. share() checks that WeChat is installed and
 * fetches per-scene data. It then either shares a local image, reusing a saved copy or downloading
 * one through ShareImageCallback, or queues a ShareTask that builds a webpage message on a pool
 * thread. Both paths end in sendMessage, which sets the transaction id, stores it in preferences
 * and sends the request to the chat or timeline scene.
 */
package com.quanoto.modules.share.core.channel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import app.share.AppContextHolder
import com.quanoto.modules.net.DownloadTask
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.model.ShareMeta
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.lorbeto.hashCodeString
import share.ShareUtils
import app.task.ThreadManager
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.util.UrlUtils
import java.io.File
import java.util.Objects

class WeixinShare : ShareTarget {

    companion object {
        /**
         * The init block runs on first access, so AppContextHolder.application must already be
         * usable by then.
         */
        val instance: WeixinShare by lazy { WeixinShare() }
    }

    val api: IWXAPI

    init {
        val context = AppContextHolder.application

        // The app id key is read twice, once to create the API with signature checking on and once
        // to register it.
        api = WXAPIFactory.createWXAPI(
            context,
            com.taobao.analysis.flow.FlowUtils.getMetaDataValue(context, "com.quanoto.share.weixin.appid"),
            true
        )
        api.registerApp(
            com.taobao.analysis.flow.FlowUtils.getMetaDataValue(AppContextHolder.application, "com.quanoto.share.weixin.appid")
        )
    }

    override fun share(context: Context, meta: ShareMeta?, friendShare: Boolean) {

        // checkWeixinInstalled has already shown a toast and broadcast the failure, so this branch
        // only returns.
        if (!checkWeixinInstalled(meta)) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            return
        }

        // Chat shares request type 2 data and timeline shares request type 1.
        val type = if (friendShare) 2 else 1
        val data = ShareUtils.getShareData(type, meta)
        if (null == data) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            return
        }

        // 1: image share, 0: webpage share
        when (data.style) {
            1 -> {
                val url = data.imageUrl
                if (StringUtils.isBlank(url)) {
                    Objects.requireNonNull(ShareChannelBridge.instance)
                } else {
                    // A saved copy of the image is reused when one exists. Otherwise the image is
                    // downloaded into /share/ under a hashCodeString(url) name, and
                    // ShareImageCallback finishes the share.
                    val shareImagePath = ShareUtils.getExistingSharePath(url)
                    if (StringUtils.isNotBlank(shareImagePath)) {
                        shareImage(shareImagePath, meta, data, friendShare)
                    } else {
                        val task = DownloadTask(
                            url, "/share/",
                            hashCodeString(url), 0L
                        )
                        task.listener = ShareImageCallback(this, url, meta, data, friendShare)
                        task.start()
                    }
                }
            }
            0 -> {
                // shareWebpage waits for bitmap loads, so the webpage path runs through the thread
                // pool instead of the caller's thread.
                val task = ShareTask(data, friendShare, this, meta)
                ThreadManager.getInstance().execute2(task)
            }
        }
    }

    /**
     * Returns false after a toast and a failure broadcast when the WeChat client is absent.
     * Callers must stop on false.
     */
    fun checkWeixinInstalled(meta: ShareMeta?): Boolean {
        if (!api.isWXAppInstalled) {
            ToastUtils.showToast("抱歉，您尚未安装微信客户端", Toast.LENGTH_SHORT)
            ShareUtils.sendShareResultBroadcast(AppContextHolder.application, null, false)
            Objects.requireNonNull(ShareChannelBridge.instance)
            return false
        }
        return true
    }

    /**
     * Requires a non-blank local path plus non-null meta and data. Otherwise it returns before any
     * SDK call.
     */
    fun shareImage(imagePath: String?, meta: ShareMeta?, data: ShareMeta.BaseShareData?, friendShare: Boolean) {
        if (StringUtils.isBlank(imagePath)) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            return
        }
        if (null == meta || null == data) {
            Objects.requireNonNull(ShareChannelBridge.instance)
            return
        }

        val imageObject = WXImageObject()
        imageObject.imagePath = imagePath
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        if (StringUtils.isNotBlank(data.title)) {
            msg.title = data.title
        } else {
            // A fixed fallback title is used when data.title is blank.
            msg.title = "分享"
        }
        var thumb: ByteArray

        var bitmap: Bitmap? = null
        try {
            // The thumbnail is decoded from the image itself, falling back to the default share
            // bitmap if the file is missing or fails to decode. It is then scaled, compressed with
            // the 32768 argument, and recycled only after the bytes are taken.
            val file = File(imagePath!!)
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(imagePath)
            }

            if (null == bitmap) {
                bitmap = ShareUtils.getShareDefaultBitmap()
            }
            bitmap = ShareUtils.scaleBitmap(bitmap)
            thumb = ShareUtils.compressBitmap(bitmap, 32768)
            if (null != bitmap && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            msg.thumbData = thumb
            sendMessage(msg, meta.transaction, friendShare)
        } catch (e: Exception) {
            // A decode, scale or send error is printed and the share is dropped.
            e.printStackTrace()
            Objects.requireNonNull(ShareChannelBridge.instance)
        }
    }

    /**
     * Thumbnail order: imageUrl downloaded with the 200x200 thumbnail query, then a saved file for
     * that same query URL, then defaultImageUrl, then the built-in default bitmap. An exception
     * jumps straight to the default.
     */
    fun shareWebpage(imageUrl: String?, url: String, friendShare: Boolean, data: ShareMeta.BaseShareData?, meta: ShareMeta?, friendDesc: String?, cycleDesc: String?) {
        val defaultImageUrl = data?.defaultImageUrl
        var bmp: Bitmap? = null
        try {
            if (StringUtils.isNotBlank(imageUrl)) {
                bmp = ShareUtils.downloadBitmap(imageUrl, "imageView&thumbnail=200x200")
            }
            if (null == bmp) {
                val sharePath = ShareUtils.getExistingSharePath(UrlUtils.appendQuery(imageUrl, "imageView&thumbnail=200x200"))
                if (StringUtils.isNotBlank(sharePath)) {
                    bmp = BitmapFactory.decodeFile(sharePath)
                }
                if (null == bmp) {
                    if (StringUtils.isNotBlank(defaultImageUrl)) {
                        bmp = ShareUtils.downloadBitmap(defaultImageUrl, null)
                    }
                    if (null == bmp) {
                        bmp = ShareUtils.getShareDefaultBitmap()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bmp = ShareUtils.getShareDefaultBitmap()
        }
        // The bytes are extracted before recycle, so the message keeps its thumbnail.
        val thumb = ShareUtils.compressBitmap(bmp, 32768)
        if (null != bmp && !bmp.isRecycled) {
            bmp.recycle()
        }
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        val msg = WXMediaMessage(webPage)
        msg.thumbData = thumb

        // Chat shares use data.title plus friendDesc. Timeline shares show cycleDesc as the title
        // only. Both data and meta must be non-null here, or this throws.
        if (friendShare) {
            msg.title = data!!.title
            msg.description = friendDesc
        } else {
            msg.title = cycleDesc
        }
        sendMessage(msg, meta!!.transaction, friendShare)
    }

    /**
     * A blank transaction becomes "share_transaction" followed by the current epoch millis. The id
     * actually sent is saved under the preference key share_transaction.
     */
    private fun sendMessage(msg: WXMediaMessage, transactionS: String?, friendship: Boolean) {
        val req = SendMessageToWX.Req()
        var transaction = transactionS
        if (StringUtils.isBlank(transaction)) {
            transaction = "share_transaction" + System.currentTimeMillis()
        }
        req.transaction = transaction
        PreferenceUtils.putStringWithContext("share_transaction", transaction)
        req.message = msg
        // true targets the chat session scene and false targets the timeline.
        req.scene = if (friendship) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline

        api.sendReq(req)
    }
}
