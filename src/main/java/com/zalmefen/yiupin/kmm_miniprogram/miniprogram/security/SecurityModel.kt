/*
 * Decoded shape of the rules JSON; updateSecurity copies only appRiskCheckUrls into shared state,
 * so title there stays empty.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.security

import kotlinx.serialization.Serializable

@Serializable
class SecurityModel(
	var title: String = "",
	var appRiskCheckUrls: List<AppRiskCheckUrl>? = null
) {
	override fun toString() = "title = $title, appRiskCheckUrls = $appRiskCheckUrls"
}
