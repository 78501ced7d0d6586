package com.quanoto.modules.share.core.channel

import android.content.Context
import com.quanoto.modules.share.core.model.ShareMeta

/**
 * IShareChannel
 * 分享的渠道
 */
interface IShareChannel {
    /**
     * 是否支持本次分享
     */
    fun isSupportShare(shareMeta: ShareMeta) : Boolean

    /**
     * 分享的实现
     */
    fun share(context: Context, shareMeta: ShareMeta, hasShareImage : Boolean)
}
