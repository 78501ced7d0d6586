/*
 * Serializable JSON shape of the whitelist; a missing scanWhiteList field stays null.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.mine

import kotlinx.serialization.Serializable

@Serializable
class WhitelistConfig {
    var scanWhiteList: List<String>? = null
}
