/*
 * Routes a share request to KulaShareHelper.shareShopToSaveImg. It pairs a new
 * ShareShopView.ShareShopData, whose fullImgLink is the share's imageUrl, with the share data
 * itself. A BaseShareData in data[0] is used as it is. Any other ShareMeta is first resolved with
 * ShareUtils.getShareDetailData and index() 112, and a null result shows the can-not-share toast.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.content.Context

import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.share.core.bridge.IShareSubscriber
import com.quanoto.modules.share.core.bridge.IShareWebOption
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.share.core.utils.ShareUtils
import com.allania.star.share.yiupin.R
import com.allania.star.share.yiupin.newarch.KulaShareHelper
import com.allania.star.share.yiupin.newarch.activity.ShareShopView

/**
 * 图片分享
 */
class PreviewImgSubscriber : IShareSubscriber, IShareWebOption {

    override fun index(): Int = 112

    override fun optionWebIndex(): String = "share_preview"

    override fun optionIcon(): Int = R.drawable.ic_save_pic

    override fun optionName(): String = "保存图片"

    override fun invoke(context: Context, data: Array<*>) {
        // data must be non-empty; values of other types in data[0] are ignored.
        when(data[0]) {
            is ShareMeta.BaseShareData -> {
                val shopData = ShareShopView.ShareShopData().apply {
                    this.fullImgLink = (data[0] as ShareMeta.BaseShareData).imageUrl
                }
                KulaShareHelper.shareShopToSaveImg(context, shopData, data[0] as ShareMeta.BaseShareData)
            }
            is ShareMeta -> {
                // Created before the lookup; if the lookup fails it is dropped and nothing is
                // passed on.
                val shopData = ShareShopView.ShareShopData()
                val shareData = ShareUtils.getShareDetailData(index(), data[0] as ShareMeta) ?: run {
                    ToastUtils.show(context.getString(R.string.can_not_share), 0)
                    return
                }
                shopData.fullImgLink = shareData.imageUrl
                KulaShareHelper.shareShopToSaveImg(context, shopData, shareData)
            }
            else -> {
            }
        }
    }
}
