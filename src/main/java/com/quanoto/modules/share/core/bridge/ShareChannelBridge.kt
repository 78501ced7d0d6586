package com.quanoto.modules.share.core.bridge

import android.content.Context
import android.util.SparseArray
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.share.core.model.ShareStatistics

class ShareChannelBridge {

    /**
     * Keyed by channelId, so registering another channel with the same id replaces the earlier
     * one.
     */
    private val channels = SparseArray<ShareChannel2>()
    private val extraOptions = ArrayList<ShareBaseOption>()

    /**
     * A single shared instance, created on first access; lazy initialization is synchronized by
     * default.
     */
    companion object {
        @JvmStatic
        val instance: ShareChannelBridge by lazy {
            ShareChannelBridge()
        }
    }

    fun registerChannel(channel: ShareChannel2) {
        channels.put(channel.channelId, channel)
    }

    /**
     * Registered web channels are checked before extraOptions; the first match in ascending
     * channelId order wins.
     */
    fun findOption(optionWebIndex: String, vararg params: Any?): ShareBaseOption? {
        val size = channels.size()
        for (i in 0 until size) {
            val channelId = channels.keyAt(i)
            val channel = channels[channelId]
            if (channel is WebShareChannel && channel.webIndex == optionWebIndex) {
                // An unavailable conditional channel is skipped, so a later channel or an extra
                // option can match instead.
                if (channel !is ConditionalChannel || channel.isAvailable()) {
                    return ShareBaseOption(
                        channelId = channel.channelId,
                        title = channel.title,
                        shareType = channel.shareType,
                        webTarget = channel.webIndex,
                        statistics = (channel as? StatisticsProvider)?.statistics
                    )
                }
            }
        }
        val exSize = extraOptions.size
        for (i in 0 until exSize) {
            val e = extraOptions[i]
            if (e.webTarget == optionWebIndex) {
                return e
            }
        }
        return null
    }

    /**
     * Ids that were never registered return false.
     */
    fun isActionable(channelId: Int): Boolean {
        val sc = channels.get(channelId, null)
        return sc is ShareActionChannel
    }

    fun shareTo(context: Context, channelId: Int, vararg params: Any?) {
        val sc = channels[channelId]
        if (sc is ShareActionChannel) {
            sc.share(context, params)
        }
    }

    class ShareBaseOption(
        channelId: Int,
        title: String?,
        shareType: Int,
        var webTarget: String?,
        var statistics: ShareStatistics?
    ) : ShareMeta.ShareOption(channelId, title, shareType)
}
