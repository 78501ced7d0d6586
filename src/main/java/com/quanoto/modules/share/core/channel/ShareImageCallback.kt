/*
 * Bridges a finished image download back to WeixinShare. On success it shares the image with the
 * meta, data and friend flag captured at construction.
 */
package com.quanoto.modules.share.core.channel

import com.quanoto.modules.net.DownloadTask
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.model.ShareMeta
import share.ShareUtils
import java.util.Objects

class ShareImageCallback(private val share: WeixinShare, private val imageUrl: String?,
                         private val meta: ShareMeta?, private val data: ShareMeta.BaseShareData, private val friendShare: Boolean) : DownloadTask.DownloadListener2 {

    override fun onSuccess(url: String, savePath: String) {
        // The local path is resolved from the captured imageUrl, not from savePath. If it comes
        // back blank, shareImage drops the share.
        val path = ShareUtils.resolveSharePath(imageUrl)
        share.shareImage(path, meta, data, friendShare)
    }

    override fun onProgress(url: String, downLoad: Long, total: Long) {
    }

    override fun onError(url: String, errorCode: Int, errorMsg: String) {
        Objects.requireNonNull(ShareChannelBridge.instance)
    }
}
