package com.quanoto.modules.share.core.bridge

/**
 * Not a ShareChannel2; it is consulted only for channels that are also WebShareChannel.
 */
interface ConditionalChannel {

    fun isAvailable(): Boolean
}
