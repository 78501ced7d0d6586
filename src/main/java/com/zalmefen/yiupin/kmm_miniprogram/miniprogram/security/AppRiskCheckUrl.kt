/*
 * One serializable risk-check rule: getSecurity matches a request when host and method are equal
 * and the request path starts with url.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.security

import kotlinx.serialization.Serializable

@Serializable
class AppRiskCheckUrl {
	var host: String = ""
	var method: String = ""
	var params: List<String>? = null
	var url: String = ""

	override fun toString() = "host = $host, method = $method, params = $params, url = $url"
}
