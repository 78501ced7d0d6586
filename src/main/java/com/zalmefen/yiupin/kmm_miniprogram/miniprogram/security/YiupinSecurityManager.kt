/*
 * Holds the current risk-check rules in isolated state and matches requests against them. On first
 * use the object loads cached rules from config/mobSecRules.json. update() fetches fresh rules and
 * passes them to updateSecurity, which decodes the JSON and replaces the rule list. getSecurity
 * returns the first rule whose host and method equal the request's and whose url prefixes the
 * path, or null.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.security

import co.touchlab.stately.isolate.IsolateState

import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt

import config.ConfigHolder

import kotlinx.serialization.serializer

import logging.LogSink

import resourcecache.ResourceCache

object YiupinSecurityManager {
	private val securityModel = IsolateState { SecurityModel() }

	init {
		//加载缓存
		updateSecurity(ResourceCache.loadCachedContent("config/mobSecRules.json"))
	}

	fun getSecurity(host: String, path: String, method: String): AppRiskCheckUrl? {
		// The logger is looked up from the service container and may be absent
		(ConfigHolder.instance.services[LogSink::class] as? LogSink)?.debug("getSecurity host = $host, path = $path, method = $method")
		return securityModel.access { model ->
			(ConfigHolder.instance.services[LogSink::class] as? LogSink)?.debug("getSecurity model = $model")
			// List order breaks ties: rules with url /api and /api/pay both match path /api/pay/x,
			// and the earlier one is returned.
			model.appRiskCheckUrls?.takeIf { it.isNotEmpty() }?.firstOrNull {
				host == it.host && path.startsWith(it.url) && method == it.method
			}
		}
	}

	fun updateSecurity(json: String) {
		// Any decode failure is logged and swallowed, so the previous rules stay in place.
		try {
			val holder = ConfigHolder.instance
			(holder.services[LogSink::class] as? LogSink)?.log("updateSecurity json = $json")
			val jsonFormat = JSONExt.getJson()
			val model = jsonFormat.decodeFromString<SecurityModel>(jsonFormat.serializersModule.serializer(), json)
			(holder.services[LogSink::class] as? LogSink)?.log("updateSecurity model = $model")
			securityModel.access { it.appRiskCheckUrls = model.appRiskCheckUrls }
		}catch (e: Throwable) {
			(ConfigHolder.instance.services[LogSink::class] as? LogSink)?.log("updateSecurity error = $e")
			e.printStackTrace()
		}
	}

	fun update() {
		ResourceCache.fetchConfig("mobSecRules", "config/mobSecRules.json") {
			updateSecurity(it)
		}
	}
}
