/*
 * Share action that saves goods image-and-text material. The source is either a BaseShareData or a
 * ShareMeta resolved through ShareUtils with id 114. Its fields are copied into a new
 * ShareGoodsData flagged isFromH5, with the link URL reused as materialContent. The result goes to
 * ShareRemoteApi.saveGoodsMaterial. Any other argument type is ignored.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.content.Context
import com.zalmefen.yiupin.R
import com.quanoto.modules.share.core.bridge.ShareActionChannel
import com.quanoto.modules.share.core.bridge.WebShareChannel
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.base.model.ShareGoodsData
import com.allania.star.share.yiupin.newarch.ShareRemoteApi
import share.ShareUtils

class SaveImageTextSubscriber : ShareActionChannel, WebShareChannel {
    override fun share(context: Context, objs: Array<out Any?>) {
        // objs must hold at least one element, because objs[0] is read directly.
        val any = objs[0]
        if (any is ShareMeta.BaseShareData) {
            val cast = objs[0] as ShareMeta.BaseShareData
            // Both branches fill the same six fields; only the source object differs.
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
            ShareRemoteApi.saveGoodsMaterial(context, goodsData)
        } else if (any is ShareMeta) {
            // The literal 114 is the same value as channelId, so data is resolved for this
            // channel.
            val shareData = ShareUtils.getShareData(114, objs[0] as ShareMeta)
            val goodsData = ShareGoodsData().apply {
                this.isFromH5 = true
                this.title = shareData.title
                this.desc = shareData.desc
                //分享图片传materialContent复用
                this.materialContent = shareData.linkUrl
                this.afterSaveUrl = shareData.afterSaveUrl
                this.shareModelList = shareData.shareModelList
                this.successToastContent = shareData.successToastContent
            }
            ShareRemoteApi.saveGoodsMaterial(context, goodsData)
        }
    }

    /**
     * Keep this in step with the literal 114 passed to getShareData above.
     */
    override val channelId: Int get() = 114

    override val title: String get() = "保存图文"

    override val shareType: Int get() = R.drawable.ic_save_pic

    override val webIndex: String get() = "share_save_imgs"
}
