/*
 * Base of every share channel. Its channelId is the key ShareChannelBridge stores it under.
 */
package com.quanoto.modules.share.core.bridge

interface BridgeChannel {

    val channelId: Int
}
