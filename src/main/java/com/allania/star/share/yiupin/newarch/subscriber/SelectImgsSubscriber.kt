/*
 * Share action that passes goods material to ShareRemoteApi.showGoodsMaterial. It accepts either a
 * BaseShareData or a ShareMeta resolved with id 113. The fields are copied into a new
 * ShareGoodsData flagged isFromH5, with the link URL reused as materialContent. The flow matches
 * the save image-and-text action; only the final ShareRemoteApi call differs. Any other argument
 * type is ignored.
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

class SelectImgsSubscriber : ShareActionChannel, WebShareChannel {
    override fun share(context: Context, objs: Array<out Any?>) {
        // objs must hold at least one element, because objs[0] is read without a size check.
        val any = objs[0]
        if (any is ShareMeta.BaseShareData) {
            val cast = objs[0] as ShareMeta.BaseShareData
            // The six copied fields are the same as in the ShareMeta branch below.
            val shareGoodsData = ShareGoodsData().apply {
                this.isFromH5 = true
                this.title = cast.title
                this.desc = cast.desc
                //分享图片传materialContent复用
                this.materialContent = cast.linkUrl
                this.afterSaveUrl = cast.afterSaveUrl
                this.shareModelList = cast.shareModelList
                this.successToastContent = cast.successToastContent
            }
            ShareRemoteApi.showGoodsMaterial(context, shareGoodsData)
        } else if (any is ShareMeta) {
            // The literal 113 is the same value as channelId; keep the two in step when changing
            // either.
            val shareData = ShareUtils.getShareData(113, objs[0] as ShareMeta)
            val shareGoodsData = ShareGoodsData().apply {
                this.isFromH5 = true
                this.title = shareData.title
                this.desc = shareData.desc
                //分享图片传materialContent复用
                this.materialContent = shareData.linkUrl
                this.afterSaveUrl = shareData.afterSaveUrl
                this.shareModelList = shareData.shareModelList
                this.successToastContent = shareData.successToastContent
            }
            ShareRemoteApi.showGoodsMaterial(context, shareGoodsData)
        }
    }

    override val channelId: Int get() = 113

    override val title: String get() = "分享多图"

    override val shareType: Int get() = R.drawable.share_icon_save

    override val webIndex: String get() = "share_select_imgs"
}
