/*
 * A channel that web pages find by webIndex. Its title and shareType fill the option.
 */
package com.quanoto.modules.share.core.bridge

interface WebShareChannel : BridgeChannel {

    val title: String

    val shareType: Int

    val webIndex: String
}
