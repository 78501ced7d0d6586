/*
 * Builds a ShareGoodsData from a share request and passes it to ShareRemoteApi.showGoodsMaterial,
 * using the same field mapping as ImgContentSaveSubscriber. invoke looks only at data[0]. A
 * BaseShareData is mapped directly. Any other ShareMeta is resolved through
 * ShareUtils.getShareDetailData with index() 113, and a failed lookup shows the can-not-share
 * toast. Values of other types are ignored.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.content.Context

import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.share.core.bridge.IShareSubscriber
import com.quanoto.modules.share.core.bridge.IShareWebOption
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.share.core.utils.ShareUtils
import com.allania.base.model.ShareGoodsData
import com.allania.star.share.yiupin.R
import com.allania.star.share.yiupin.newarch.ShareRemoteApi

/**
 * 分享多张图片
 */
class MutiImgShareSubscriber : IShareSubscriber, IShareWebOption {

    /**
     * Passed to getShareDetailData as the lookup key in the ShareMeta branch.
     */
    override fun index(): Int = 113

    override fun optionWebIndex(): String = "share_select_imgs"

    override fun optionIcon(): Int = R.drawable.share_icon_save

    override fun optionName(): String = "分享多图"

    override fun invoke(context: Context, data: Array<*>) {
        // Throws on an empty array because data[0] is read unchecked. BaseShareData is tested
        // before ShareMeta, so a value of both types takes the first branch.
        when(data[0]) {
            is ShareMeta.BaseShareData -> {
                val shareData = data[0] as ShareMeta.BaseShareData
                ShareRemoteApi.showGoodsMaterial(context, ShareGoodsData().apply {
                    this.isFromH5 = true
                    title = shareData.title
                    desc = shareData.desc
                    // linkUrl is stored as materialContent, not in a separate link field.
                    materialContent = shareData.linkUrl
                    afterSaveUrl = shareData.afterSaveUrl
                    shareModelList = shareData.shareModelList
                    successToastContent = shareData.successToastContent
                })
            }
            is ShareMeta -> {
                val detail = ShareUtils.getShareDetailData(index(), data[0] as ShareMeta) ?: run {
                    ToastUtils.show(context.getString(R.string.can_not_share), 0)
                    return
                }
                ShareRemoteApi.showGoodsMaterial(context, ShareGoodsData().apply {
                    this.isFromH5 = true
                    title = detail.title
                    desc = detail.desc
                    materialContent = detail.linkUrl
                    afterSaveUrl = detail.afterSaveUrl
                    shareModelList = detail.shareModelList
                    successToastContent = detail.successToastContent
                })
            }
            else -> {
            }
        }
    }
}
