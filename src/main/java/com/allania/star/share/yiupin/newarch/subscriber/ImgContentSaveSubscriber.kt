/*
 * Turns a share request into a ShareGoodsData and hands it to ShareRemoteApi.saveGoodsMaterial.
 * invoke reads only data[0]. A BaseShareData is copied field by field. Any other ShareMeta is
 * first resolved through ShareUtils.getShareDetailData using index(), and a null result shows the
 * can-not-share toast instead. index, optionWebIndex, optionIcon and optionName describe this
 * entry to the share framework.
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

class ImgContentSaveSubscriber : IShareSubscriber, IShareWebOption {

    /**
     * Also passed to getShareDetailData as the lookup key, so the ShareMeta branch depends on it.
     */
    override fun index(): Int = 114

    override fun optionWebIndex(): String = "share_save_imgs"

    override fun optionIcon(): Int = R.drawable.ic_save_pic

    override fun optionName(): String = "保存图文"

    override fun invoke(context: Context, data: Array<*>) {
        // data must hold at least one element, because data[0] is read with no size check. The
        // BaseShareData branch is tested first, so it wins for any value that matches both types.
        when(data[0]) {
            is ShareMeta.BaseShareData -> {
                val shareData = data[0] as ShareMeta.BaseShareData
                ShareRemoteApi.saveGoodsMaterial(context, ShareGoodsData().apply {
                    this.isFromH5 = true
                    title = shareData.title
                    desc = shareData.desc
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
                ShareRemoteApi.saveGoodsMaterial(context, ShareGoodsData().apply {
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
