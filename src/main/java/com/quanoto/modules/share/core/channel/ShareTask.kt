/*
 * Background job for webpage-style WeChat shares. It picks the link, the per-scene descriptions
 * and the thumbnail source from the share data. It then tags the link for statistics and hands
 * everything to WeixinShare.shareWebpage, which loads the thumbnail and sends the request.
 */
package com.quanoto.modules.share.core.channel

import app.task.PriorityRunnable
import app.util.StringUtils
import com.quanoto.modules.share.core.log.ShareStatisticsHelper
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.share.newarch.model.WeiXinShareData
import java.util.Objects

class ShareTask(private val data: ShareMeta.BaseShareData,
                private val friendShare: Boolean,
                private val share: WeixinShare,
                private val meta: ShareMeta?) : PriorityRunnable() {
    override fun run() {
        try {
            var url = data.linkUrl
            // Each per-scene description falls back to desc when blank. For example, a blank
            // friendDesc with desc "x" yields "x".
            val friendDesc = if (StringUtils.isNotBlank(data.friendDesc)) data.friendDesc else data.desc
            val cycleDesc = if (StringUtils.isNotBlank(data.circleDesc)) data.circleDesc else data.desc
            // logoUrl is preferred over imageUrl as the thumbnail source.
            val imageUrl = if (StringUtils.isNotBlank(data.logoUrl)) data.logoUrl else data.imageUrl
            if (data is WeiXinShareData) {
                if (StringUtils.isNotBlank((data as WeiXinShareData).weixinLink)) {
                    url = (data as WeiXinShareData).weixinLink
                }
            }
            if (StringUtils.isNotBlank(url)) {
                // Only non-blank links are tagged. Chat shares pass 2 and timeline shares pass 1.
                url = ShareStatisticsHelper.getStatisticsUrl(if (friendShare) 2 else 1, url)
            }
            if (friendShare) { //微信好友
                Objects.requireNonNull(share)
                Objects.requireNonNull(ShareChannelBridge.instance)
            }
            share.shareWebpage(imageUrl, url, friendShare, data, meta, friendDesc, cycleDesc)
        } catch (e: Exception) {
            e.printStackTrace()
            Objects.requireNonNull(ShareChannelBridge.instance)
        }
    }
}
