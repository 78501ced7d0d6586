/*
 * Builds a shopkeeper share poster as a PNG in the cache folder and returns its path, or returns
 * null after showing a toast. build first looks up a template, then awaits downloadImage.
 * downloadImage merges one Rx source per image: the background always, and the avatar and QR code
 * only when their params are non-empty. It stores each finished bitmap into params as a
 * BitmapDrawable under its key, then hands params back through a channel. renderSnapshot then
 * receives that same params object, so downloadImage has to finish before it runs.
 */
package com.quanoto.modules.shopkeeper.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.alibaba.fastjson.JSONObject
import app.image2.QrCodeEncoder
import app.image3.ImageLoader
import app.util.BitmapUtils
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.quanoto.base.util.ScreenUtils
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.shopkeeper.model.NetError
import com.allania.star.share.yiupin.newarch.PlaybillTemplateManager
import java.io.File
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ShopkeeperShareImage {

    /**
     * There are three ways to get null: no template, no success flag, or no rendered bitmap, and
     * each shows the same toast first.
     */
    suspend fun build(context: Context, params: JSONObject): String? {
        val manager = PlaybillTemplateManager()
        val template = manager.getTemplate("shopkeeper", 0L)
        if (template == null) {
            ToastUtils.show("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 0)
            return null
        }

        //下载图片
        val downloadResponse = downloadImage(context, params)
        // "success" is only set when every image was prepared
        val success = downloadResponse.getBoolean("success") ?: false
        return if (success) {
            //制作sharebitmap
            val bitmap = manager.renderSnapshot(context, params, template)
            if (bitmap == null) {
                ToastUtils.show("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 0)
                return null
            } else {
                // The poster is written to the cache folder; its path goes to the share sheet.
                val path = File(context.cacheDir, "ShopkeeperShareImage.png").path
                BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG)
                path
            }
        } else {
            ToastUtils.show("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 0)
            null
        }
    }

    suspend fun downloadImage(context: Context, params: JSONObject): JSONObject {
        // A Channel built with no capacity is a rendezvous channel, so send suspends until the
        // receive below; that is how this suspend function waits for the Rx callbacks.
        val channel = Channel<JSONObject>()
        val observableList = ArrayList<Observable<BitmapModel>>()

        //设置模板背景图
        val IMAGE_URL_BG = "https://images.example/72a77f73-3c84-4947-af64-90c966e7c482.png"
        // The requested sizes are in pixels, and dpToPx converts from dp so the decoded bitmaps
        // scale with screen density.
        val topBackgroundWidth = ScreenUtils.dpToPx(325f)
        val topBackgroundHeight = ScreenUtils.dpToPx(95f)
        val observableBg = Observable.create<BitmapModel> { emitter: ObservableEmitter<BitmapModel> ->
            //模板背景图
            fetchBitmap(IMAGE_URL_BG, topBackgroundWidth, topBackgroundHeight, "shopTopBg", emitter)
        }
        observableList.add(observableBg)

        //设置模板头像
        params.getString("shopAvatar")?.takeIf { it.isNotEmpty() }?.let { IMAGE_URL_LOGO ->
            val avatarSize = ScreenUtils.dpToPx(90f)
            val observableLogo = Observable.create<BitmapModel> { emitter: ObservableEmitter<BitmapModel> ->
                fetchBitmap(IMAGE_URL_LOGO, avatarSize, avatarSize, "shopAvatar", emitter)
            }
            observableList.add(observableLogo)
        }

        //设置模板二维码
        params.getString("shopQrCode")?.takeIf { it.isNotEmpty() }?.let { QRCODE_URL ->
            //模板二维码
            val qrcodeSize = ScreenUtils.dpToPx(160f)
            val observableQrcode = Observable.create<BitmapModel> { emitter: ObservableEmitter<BitmapModel> ->
                createQrCodeBitmap(QRCODE_URL, qrcodeSize, qrcodeSize, "shopQrCode", emitter)
            }
            observableList.add(observableQrcode)
        }

        // merge passes on each BitmapModel as its source finishes, in no fixed order. The
        // completion callback runs only after every source completes, while the first error ends
        // the merge and sends params without the success flag.
        Observable.merge(observableList).subscribe(
            { bitmapModel: BitmapModel -> putBitmapDrawable(params, context, bitmapModel) },
            { e: Throwable -> sendParamsOnError(channel, params, e) },
            { sendSuccessParams(params, channel) })

        val receiveJSON = channel.receive()
        channel.close()
        return receiveJSON
    }

    private fun sendParamsOnError(channel: Channel<JSONObject>, params: JSONObject, e: Throwable) {
        // The send is launched in a coroutine because a rendezvous send suspends, and these Rx
        // callbacks are not suspend functions; the thrown error itself is not passed on.
        GlobalScope.launch(Dispatchers.Default) {
            channel.send(params)
        }
    }

    private fun sendSuccessParams(params: JSONObject, channel: Channel<JSONObject>) {
        GlobalScope.launch(Dispatchers.Default) {
            params.put("success", true)  // 成功的标志
            channel.send(params)
        }
    }

    /**
     * A null bitmap on success is treated like onFailure2. tryOnError drops the error instead of
     * throwing if the emitter has already been disposed, for example after another source has
     * already failed the merge.
     */
    private fun fetchBitmap(imageUrl: String, width: Int, height: Int, key: String, emitter: ObservableEmitter<BitmapModel>) {
        ImageLoader.fetchResizedBitmap(imageUrl, width, height, object : ImageLoader.BitmapCallback {
            override fun onSuccess(bm: Bitmap?) {
                if (bm != null) {
                    emitter.onNext(BitmapModel(key, bm))
                    emitter.onComplete()
                } else {
                    emitter.tryOnError(NetError(-1, "download image failed, imageUrl = $imageUrl"))
                }
            }

            override fun onFailure2() {
                emitter.tryOnError(NetError(-1, "download image failed, imageUrl = $imageUrl"))
            }
        })
    }

    private fun putBitmapDrawable(params: JSONObject, context: Context, resource: BitmapModel) {
        // This replaces whatever was under the key, so the shopAvatar URL string in params becomes
        // the avatar drawable once it loads.
        params[resource.key] = BitmapDrawable(context.resources, resource.bitmap)
    }

    private fun createQrCodeBitmap(urlStr: String, width: Int, height: Int, key: String, emitter: ObservableEmitter<ShopkeeperShareImage.BitmapModel>) {
        // The QR code is generated locally from the string rather than downloaded, using error
        // correction level Q.
        val bm = QrCodeEncoder.encodeQrCode(urlStr, width, height, ErrorCorrectionLevel.Q, true)
        if (bm != null) {
            emitter.onNext(BitmapModel(key, bm))
            emitter.onComplete()
        } else {
            emitter.onError(NetError(-1, "qrcode create failed, imageUrl = $urlStr"))
        }
    }

    /**
     * Pairs a params key with the bitmap that putBitmapDrawable will store under it.
     */
    data class BitmapModel(var key: String, var bitmap: Bitmap)
}
