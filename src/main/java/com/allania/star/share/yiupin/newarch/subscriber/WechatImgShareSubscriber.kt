/*
 * Share action that copies goods material text to the clipboard and then starts an image-sharing
 * flow. A BaseShareData is mapped into a new ShareGoodsData flagged isFromH5, with the link URL
 * reused as materialContent. That text is copied, then WRITE_EXTERNAL_STORAGE is requested with a
 * ShareGoodsHandler built from the goods data and context. A plain ShareMeta, any other type, or
 * an empty array does nothing.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import app.callback3.ShareGoodsHandler
import com.zalmefen.yiupin.R
import com.quanoto.modules.share.core.bridge.ShareActionChannel
import com.quanoto.modules.share.core.bridge.WebShareChannel
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.base.model.ShareGoodsData
import app.permission.PermissionRequester

class WechatImgShareSubscriber : ShareActionChannel, WebShareChannel {
    override fun share(context: Context, objs: Array<out Any?>) {
        // Logs the whole argument array at error level on every call.
        Log.e("WechatImageShareSubscri","invoke: data = ${objs.contentToString()}")
        // Unlike the other share actions, this one guards against an empty array before reading
        // objs[0].
        if (objs.isNotEmpty()) {
            val any = objs[0]
            if (any is ShareMeta.BaseShareData) {
                val cast = objs[0] as ShareMeta.BaseShareData
                val goodsData = ShareGoodsData().apply {
                    this.isFromH5 = true
                    this.title = cast.title
                    this.desc = cast.desc
                    //分享图片传materialContent复用
                    this.materialContent = cast.linkUrl
                    this.afterSaveUrl = cast.afterSaveUrl
                    this.shareModelList = cast.shareModelList
                    this.successToastContent = cast.successToastContent
                }
                // materialContent holds the linkUrl copied above, so a null link means nothing is
                // copied.
                val copyText = goodsData.materialContent
                if (null != copyText) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard?.setPrimaryClip(ClipData.newPlainText("text", copyText))
                }
                // The permission request runs whether or not the clipboard copy happened.
                PermissionRequester.requestPermissions(
                    context,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    ShareGoodsHandler(goodsData, context),
                    null,
                    null
                )
            }
        }
    }

    override val channelId: Int get() = 115

    override val title: String get() = "微信好友"

    override val shareType: Int get() = R.drawable.icon_share_wechat_bg

    override val webIndex: String get() = "share_imgs_wechat"
}
