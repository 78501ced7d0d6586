/*
 * Shows a dialog that fetches a QR code image URL from the shop API, displays it, and lets the
 * user save it and then open WeChat. initView wires the close and save buttons and starts a
 * coroutine whose request fills qrCodeImageView. The loader's success callback passes through
 * refreshWechat into the bitmap field, which the save handler reads later.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View

import com.zalmefen.yiupin.R
import com.alibaba.fastjson.JSONObject
import app.util.AppHelper
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.cookie.awaitRequest
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.net.ext.BodyParser
import com.quanoto.modules.net.ext.ResponseData
import com.allania.base.share.YiupinShareHelper
import com.allania.star.share.yiupin.newarch.KulaShareHelper
import com.taobao.android.AliUrlImageView
import com.taobao.phenix.intf.event.SuccPhenixEvent

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AddUpingWechatDialog(context: Context,
                           params: Map<String, String>) : BaseDialogControl(context, params) {
    override fun initView(): View {
        val v = LayoutInflater.from(context).inflate(R.layout.d1, null)
        qrCodeImageView = v.findViewById(R.id.qr)
        v.findViewById<View>(R.id.qd).setOnClickListener {
            close()
        }
        v.findViewById<View>(R.id.tq).setOnClickListener {
            context.dotUTClick("sczs_more_save", "")
            // Prefer the bitmap delivered by the image loader, otherwise capture the view
            val b = bitmap ?: AppHelper.getCacheBitmapFromView(qrCodeImageView)
            // With no bitmap from either source, a failure toast shows and the dialog closes.
            // Otherwise the dialog stays open until the save callback toasts, opens WeChat and
            // closes it.
            b?.apply {
                KulaShareHelper.saveBitmap(context, this, true, true, object : KulaShareHelper.ISaveListener {
                    override fun onSaved(path: String) {
                        ToastUtils.show("二维码已保存，正在前往微信添加", 0)
                        YiupinShareHelper.openWeChat(context)
                        close()
                    }
                })
            } ?: ToastUtils.show("图片保存失败，请稍后再试", 0).apply {
                close()
            }
        }

        // A new scope is made for each inflated view and cancelled once that view detaches from
        // its window, tying the request coroutine to the dialog's view.
        val scope = MainScope()
        v.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}
            override fun onViewDetachedFromWindow(view: View) {
                scope.cancel()
            }
        })
        scope.launch {
            val request = QuanotoRequestBuilder<JSONObject>("GET", NetConfig.sSpHost, "/api/shop/wechat/getUpingWechat")
            var result: ResponseData<JSONObject> = request.awaitRequest(BodyParser(JSONObject::class.java))
            // If the response has no result or no upingWechatCode, the QR view stays empty, and
            // saving falls back to capturing that view.
            result.result?.getString("upingWechatCode")?.let { url ->
                qrCodeImageView?.setImageUrl(url)
                qrCodeImageView?.succListener { refreshWechat(it) }
            }
        }
        return v
    }

    /**
     * A null event or drawable sets bitmap back to null. The method returns true in every case.
     */
    private fun refreshWechat(event: SuccPhenixEvent?): Boolean {
        val bitmapDrawable = event?.drawable
        bitmap = bitmapDrawable?.bitmap
        return true
    }

    override fun getSpmB(): String {
        return "sczs_more"
    }

    var qrCodeImageView: AliUrlImageView? = null
    /**
     * Null until the image loader reports success.
     */
    var bitmap: Bitmap? = null
}
