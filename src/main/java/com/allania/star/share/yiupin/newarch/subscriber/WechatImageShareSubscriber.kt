/*
 * Shares goods material to a WeChat friend. invoke logs its arguments, returns on an empty array,
 * and acts only when data[0] is a BaseShareData. It maps that value into ShareGoodsData, copies
 * linkUrl (held as materialContent) to the clipboard when it is non-null, then calls
 * KulaShareHelper.shareGoodsMaterialToWeXinFriend. Any other ShareMeta or type does nothing.
 */
package com.allania.star.share.yiupin.newarch.subscriber

import android.content.Context
import android.util.Log

import com.quanoto.app.AppUtils
import com.quanoto.modules.share.core.bridge.IShareSubscriber
import com.quanoto.modules.share.core.bridge.IShareWebOption
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.base.model.ShareGoodsData
import com.allania.star.share.yiupin.R
import com.allania.star.share.yiupin.newarch.KulaShareHelper

import java.util.Arrays

class WechatImageShareSubscriber : IShareSubscriber, IShareWebOption {

    override fun index(): Int = 115

    override fun optionWebIndex(): String = "share_imgs_wechat"

    override fun optionIcon(): Int = R.drawable.icon_share_wechat_bg

    override fun optionName(): String = "微信好友"

    override fun invoke(context: Context, data: Array<*>) {
        Log.e("WechatImageShareSubscri", "invoke: data = ${Arrays.toString(data)}")
        // Guards the data[0] read below; an empty array leads to no share.
        if(data.isEmpty()) {
            return
        }
        when(data[0]) {
            is ShareMeta.BaseShareData -> {
                val shareData = data[0] as ShareMeta.BaseShareData
                val goodsData = ShareGoodsData().apply {
                    this.isFromH5 = true
                    title = shareData.title
                    desc = shareData.desc
                    materialContent = shareData.linkUrl
                    afterSaveUrl = shareData.afterSaveUrl
                    shareModelList = shareData.shareModelList
                    successToastContent = shareData.successToastContent
                }
                // The clipboard copy happens before the share call, so the text is already in
                // place when the share starts; a null link skips only the copy.
                goodsData.materialContent?.let {
                    AppUtils.clipboardCopyText(context, it)
                }
                KulaShareHelper.shareGoodsMaterialToWeXinFriend(context, goodsData)
            }
            is ShareMeta -> {
            }
            else -> {
            }
        }
    }
}
