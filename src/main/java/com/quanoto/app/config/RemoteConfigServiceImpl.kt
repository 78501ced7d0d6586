/*
 * Serves config text for a relative path, first from the cache, then from the bundled asset at
 * that path, or an empty string when there is no context; updates go to RemoteConfigManager.
 */
package com.quanoto.app.config

import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config.RemoteConfigManager
import com.allania.base.service.config.RemoteConfigService

class RemoteConfigServiceImpl: RemoteConfigService {
    override fun getConfig(relativePath: String): String {
        return CommonResources.readCache(relativePath) ?: CommonResources.context?.get()?.let { context ->
            context.assets.open(relativePath).use {
                val bytes = ByteArray(it.available())
                it.read(bytes)
                String(bytes, Charsets.UTF_8)
            }
        } ?: ""
    }

    override fun updateRemoteConfig(key: String, savePath: String, function: (String?) -> Unit) {
        RemoteConfigManager.updateRemoteConfig(key, savePath, function)
    }
}
