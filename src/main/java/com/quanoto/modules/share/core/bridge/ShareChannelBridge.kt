/*
 * Keeps a registry of share channels keyed by channelId, subscribers keyed by index, and extra
 * options, shared through a lazily built instance. Callers register first. Later lookups by id do
 * nothing, or return null or false, when nothing matches. findOption turns a web target name into
 * an option, trying channels before extraOptions.
 */
package com.quanoto.modules.share.core.bridge

import android.content.Context
import android.util.SparseArray
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.share.core.model.ShareStatistics

class ShareChannelBridge {

    @JvmField
    val channels = SparseArray<BridgeChannel>()
    @JvmField
    val extraOptions = ArrayList<ShareBaseOption>()

    /**
     * Share subscribers (QR poster, copy link, images ...), keyed by their index, so registering
     * another one with the same index replaces the earlier one.
     */
    val mSubscribers = SparseArray<IShare>()

    /**
     * The options that no subscriber or channel stands for, in the order they were added.
     */
    val options: List<ShareBaseOption>
        get() = extraOptions

    companion object {
        @JvmStatic
        val instance: ShareChannelBridge by lazy {
            ShareChannelBridge()
        }
    }

    /**
     * The same channelId replaces the earlier channel.
     */
    fun registerChannel(channel: BridgeChannel) {
        channels.put(channel.channelId, channel)
    }

    fun register(subscriber: IShare) {
        mSubscribers.put(subscriber.index(), subscriber)
    }

    fun hasRegistered(target: Int): Boolean = mSubscribers.get(target) != null

    /**
     * Hands the share to the subscriber registered for target; args are its own to read.
     */
    fun call(context: Context, target: Int, vararg args: Any?) {
        val subscriber = mSubscribers.get(target)
        // Unknown targets, and subscribers that are not IShareSubscriber, are skipped silently.
        if (subscriber is IShareSubscriber) {
            subscriber.invoke(context, args)
        }
    }

    /**
     * Channels are scanned in ascending id order, so the lowest matching id wins. Each hit builds
     * a new option.
     */
    fun findOption(optionWebIndex: String, vararg params: Any?): ShareBaseOption? {
        val size = channels.size()
        for (i in 0 until size) {
            val channelId = channels.keyAt(i)
            val channel = channels[channelId]
            if (channel is WebShareChannel && channel.webIndex == optionWebIndex) {
                // Unavailable conditional channels are passed over, letting a later channel or
                // extra option with that webIndex match.
                if (channel !is ConditionalChannel || channel.isAvailable()) {
                    // statistics stays null unless the channel is a StatisticsProvider.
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
        // Extra options are checked in insertion order and returned as stored.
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
     * Returns false for unknown ids and for channels that cannot share themselves.
     */
    fun isActionable(channelId: Int): Boolean {
        val sc = channels.get(channelId, null)
        return sc is ShareActionChannel
    }

    /**
     * Silently does nothing unless the id maps to a ShareActionChannel.
     */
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
