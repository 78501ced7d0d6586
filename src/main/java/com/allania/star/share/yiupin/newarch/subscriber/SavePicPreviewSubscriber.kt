/*
 * Share action that saves a share image. It builds a ShareShopData whose fullImgLink is an image
 * URL. That URL comes from a BaseShareData or from a ShareMeta resolved under this channel's id.
 * The ShareShopData and the source data are passed to ShareHelper.shareShopImage. Any other
 * argument type does nothing.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.content.Context
import com.zalmefen.yiupin.R
import com.quanoto.modules.share.core.bridge.ShareActionChannel
import com.quanoto.modules.share.core.bridge.WebShareChannel
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.star.share.yiupin.newarch.ShareHelper
import com.allania.star.share.yiupin.newarch.activity.ShareShopView
import share.ShareUtils

class SavePicPreviewSubscriber : ShareActionChannel, WebShareChannel {
    override fun share(context: Context, objs: Array<out Any?>) {
        // objs must be non-empty, because objs[0] is read directly; BaseShareData is tested first.
        if (objs[0] is ShareMeta.BaseShareData) {
            val data = ShareShopView.ShareShopData()
            data.fullImgLink = (objs[0] as ShareMeta.BaseShareData).imageUrl
            ShareHelper.shareShopImage(
                context,
                data,
                objs[0] as ShareMeta.BaseShareData
            )
        } else if (objs[0] is ShareMeta) {
            val data = ShareShopView.ShareShopData()
            // The ShareMeta is resolved through ShareUtils under channelId, which is 112.
            val shareData = ShareUtils.getShareData(channelId, objs[0] as ShareMeta)
            data.fullImgLink = shareData.imageUrl
            // The resolved share data, not the original ShareMeta, is passed as the third
            // argument.
            ShareHelper.shareShopImage(
                context,
                data,
                shareData
            )
        }
    }

    override val channelId: Int get() = 112

    override val title: String get() = "保存图片"

    override val shareType: Int get() = R.drawable.ic_save_pic

    override val webIndex: String get() = "share_preview"
}
