package com.quanoto.modules.share.core.bridge

/**
 * Not a BridgeChannel; it is consulted only for channels that are also WebShareChannel.
 */
interface ConditionalChannel {

    fun isAvailable(): Boolean
}
