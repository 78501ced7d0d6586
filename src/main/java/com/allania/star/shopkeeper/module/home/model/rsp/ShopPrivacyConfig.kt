/*
 * Holds a shop's privacy switches as StoreConfigInfo entries; an update leaves exactly one entry
 * of the given type, and personalizedRanking reads the first type 1 entry.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class ShopPrivacyConfig(
    // 隐私开关设置信息
    var storePrivacyInfo: List<StoreConfigInfo> = mutableListOf()
) :
    Serializable {
    companion object

    // 同类型的配置被替换为新配置
    fun updateStoreConfigInfo(storeConfigInfo: StoreConfigInfo) {
        // Builds a new list instead of mutating: [type 1, type 2] updated with a type 1 entry
        // becomes [type 2, new type 1].
        storePrivacyInfo = storePrivacyInfo.filter { it.type != storeConfigInfo.type } + storeConfigInfo
    }

    // 无 type 为 1 的配置时返回 null
    val personalizedRanking: Boolean? get() = storePrivacyInfo.firstOrNull { it.type == 1 }?.let { it.value == 1 }
}
