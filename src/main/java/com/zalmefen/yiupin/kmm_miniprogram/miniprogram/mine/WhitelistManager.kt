/*
 * Keeps the scan whitelist in an IsolateState-wrapped WhitelistConfig, and all reads and writes go
 * through access. loadWhitelist fills it from the cached file or, if none exists, the bundled
 * asset; refreshWhitelist overwrites it whenever RemoteConfigManager's callback delivers content;
 * isInScanWhiteList reads it. Both writers pass through parseConfig and store whatever it yields,
 * so unparseable content clears the list and every lookup returns false until a later write
 * succeeds.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.mine

import co.touchlab.stately.isolate.IsolateState
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import kotlinx.serialization.decodeFromString
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config.RemoteConfigManager

/**
 * 白名单管理器
 *
 * 职责：
 * 1. loadWhitelist() — 从本地配置或 assets 读取 whitelistConfig.json，存入内存
 * 2. refreshWhitelist() — 拉取最新 whitelistConfig 配置并更新内存
 * 3. isInScanWhiteList(shopId) — 判断 shopId 是否在白名单内
 *
 * 在「我的」Tab 页面创建时调用：
 *   WhitelistManager.loadWhitelist()
 *   WhitelistManager.refreshWhitelist()
 *
 * 获取最新白名单配置供外部使用：
 *   val inList = WhitelistManager.isInScanWhiteList(shopId = "xxx")
 */
object WhitelistManager {

    /** 配置 key */
    private const val CONFIG_KEY = "whitelistConfig"

    /** 资源路径（assets/config/） */
    private const val RESOURCE_PATH = "config/whitelistConfig.json"

    // ──────────────────────────────────────────────────────────
    // 线程安全的内存状态
    // ──────────────────────────────────────────────────────────

    private val configState = IsolateState {
        // The list starts as null, so lookups made before any load return false.
        WhitelistConfig()
    }

    // ──────────────────────────────────────────────────────────
    // 公开 API
    // ──────────────────────────────────────────────────────────

    /**
     * 从本地配置或 assets 加载白名单配置到内存
     */
    fun loadWhitelist() {
        // Cached content takes precedence; the asset is read only when readCache returns null.
        var content = CommonResources.readCache(RESOURCE_PATH)
        if (content == null) {
            // 本地无配置时从 assets 读取
            val context = CommonResources.contextRef?.get()
            // With no live context, content stays null and is handed to the parser as an empty
            // string below.
            content = if (context != null) {
                context.assets.open(RESOURCE_PATH).use { stream ->
                    val bytes = ByteArray(stream.available())
                    stream.read(bytes)
                    String(bytes, Charsets.UTF_8)
                }
            } else {
                null
            }
        }
        // The stored list is replaced even when parsing fails, so a bad file clears a previously
        // loaded list instead of keeping it.
        val parsed = parseConfig(content ?: "")
        configState.access { state ->
            state.scanWhiteList = parsed?.scanWhiteList
        }
    }

    /**
     * 拉取最新白名单配置
     */
    fun refreshWhitelist() {
        // Each delivered content string is parsed the same way as in loadWhitelist, and the result
        // overwrites the current list.
        RemoteConfigManager.updateRemoteConfig(CONFIG_KEY, RESOURCE_PATH) { content ->
            val parsed = parseConfig(content)
            configState.access { state ->
                state.scanWhiteList = parsed?.scanWhiteList
            }
        }
    }

    /**
     * 判断 shopId 是否在扫码白名单内
     */
    fun isInScanWhiteList(shopId: String): Boolean {
        // A null list or a missing entry both give false; contains uses exact string equality, so
        // "abc" does not match "ABC".
        val list = configState.access { it.scanWhiteList }
        return list?.contains(shopId) == true
    }

    /** 解析 JSON 配置内容，失败返回 null */
    fun parseConfig(content: String): WhitelistConfig? {
        // Catching Throwable turns any decode failure, such as malformed JSON or empty input, into
        // null instead of an exception.
        return try {
            JSONExt.getJson().decodeFromString<WhitelistConfig>(content)
        } catch (e: Throwable) {
            null
        }
    }
}
