/*
 * Shows a dialog holding a remotely loaded QR code image and two controls that both dismiss it.
 * createContentView inflates the layout, stores the QR image view in qrCodeImage, and only then
 * starts a main-scope coroutine running getUpingWechat. That function requests a JSON object,
 * reads its upingWechatCode string and hands it, with the stored view, to ImageLoader.
 * notifyDismissed cancels that coroutine's job and clears the reference.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.image3.ImageLoader
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.cookie.awaitRequest
import com.quanoto.modules.net.ext.BodyParser
import com.quanoto.modules.net.ext.ResponseData
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.image.ImageLoadConfig

/**
 * 添加微信
 *
 */
class AddWechatDialog(context: Context, map: MutableMap<String, String>) : BaseDialogManager(context, map) {

    /**二维码图片**/
    var qrCodeImage: RemoteImageView? = null

    /**
     * Kept only so notifyDismissed can cancel the QR lookup; it is null before createContentView
     * runs and after dismissal.
     */
    private var qrCodeJob: Job? = null

    override fun getTag2(): String {
        return "sczs_more"
    }

    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_add_uping_wechat, null)
        qrCodeImage = view.findViewById(R.id.imageView_qr_code)

        view.findViewById<View>(R.id.imageView_close).setOnClickListener { dismissDialog() }
        view.findViewById<View>(R.id.layout_button).setOnClickListener { dismissDialog() }

        // qrCodeImage is assigned above before this launch, so the coroutine can already find the
        // view when it runs.
        qrCodeJob = MainScope().launch {
            getUpingWechat(this@AddWechatDialog)
        }
        return view
    }

    override fun notifyDismissed() {
        super.notifyDismissed()
        qrCodeJob?.cancel()
        qrCodeJob = null
    }

}

/**
 * Fetches the upline's WeChat QR code (/api/shop/wechat/getUpingWechat, as AddUpingWechatDialog
 * does) and shows it in the dialog's QR image; without a code the image stays empty.
 */
suspend fun getUpingWechat(dialog: AddWechatDialog) {
    val request = QuanotoRequestBuilder<JSONObject>("GET", NetConfig.sSpHost, "/api/shop/wechat/getUpingWechat")
    // The body is parsed into a fastjson JSONObject, and the payload is read from result.result.
    val result: ResponseData<JSONObject> = request.awaitRequest(BodyParser(JSONObject::class.java))
    val url = result.result?.getString("upingWechatCode") ?: return
    val imageView = dialog.qrCodeImage ?: return
    val config = ImageLoadConfig()
    config.view = imageView
    config.imageUrl = url
    ImageLoader.displayImage(config)
}
