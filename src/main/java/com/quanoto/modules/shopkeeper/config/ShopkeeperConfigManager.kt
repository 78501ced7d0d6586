/*
 * Keeps one shared ShopkeeperConfig. It is read from a cached copy, or from the bundled asset, the
 * first time the object is used, and it is replaced whenever updateConfig's fetch callback
 * delivers new text. Every path sends its text through parseConfig, which turns any parse error
 * into a default ShopkeeperConfig, so getCurrentConfig never returns null.
 */
package com.quanoto.modules.shopkeeper.config

import com.quanoto.base.util.json.JsonParser
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import resourcecache.ResourceCache

object ShopkeeperConfigManager {

    /**
     * Runs loadConfig synchronously when the object is first accessed.
     */
    private var currentConfig:ShopkeeperConfig = loadConfig()

    fun loadConfig():ShopkeeperConfig {
        val relativePath = "config/shopkeeperConfig.json"
        // Falls back to the bundled asset when no stored config exists
        val configStr = CommonResources.readCache(relativePath)
            ?: CommonResources.contextRef?.get()?.assets?.open(relativePath)?.use { stream ->
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                String(bytes, Charsets.UTF_8)
            }
        // With neither source available, an empty string is parsed, and any failure there still
        // yields defaults.
        return parseConfig(configStr ?: "")
    }

    fun getCurrentConfig(): ShopkeeperConfig{
        return currentConfig
    }

    fun updateConfig(updateFunction:((ShopkeeperConfig) -> Unit)?){
        ResourceCache.fetchConfig("shopkeeperConfig", "config/shopkeeperConfig.json") {
            // The field is replaced before updateFunction runs, so the callback and later
            // getCurrentConfig calls see the same new config.
            currentConfig = parseConfig(it)
            updateFunction?.invoke(currentConfig)
        }
    }

    fun parseConfig(configStr:String?):ShopkeeperConfig{
        return try {
            // A null result fails the cast, and that failure is caught below too.
            JsonParser.parseObject(configStr, ShopkeeperConfig::class.java) as ShopkeeperConfig
        }catch (throwable:Throwable){
            ShopkeeperConfig()
        }
    }

}
