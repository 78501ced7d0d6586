package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

/**
 * Any value other than VALUE_OPEN reads as off in Store, and a missing value defaults to closed.
 */
data class StoreConfigInfo(
    /**
     * 类型
     */
    var type: Int? = null,
    /**
     * 值
     * @see VALUE_CLOSE 关闭
     * @see VALUE_OPEN 开启
     */
    var value: Int = VALUE_CLOSE,
) : Serializable {
    companion object {
        // 个性化排序
        const val TYPE_PERSONALIZED_RANKING = 1
        // 智能推荐
        const val TYPE_INTELLIGENT_RECOMMENDATION = 2

        // 开关：关闭
        const val VALUE_CLOSE = 0
        // 开关：开启
        const val VALUE_OPEN = 1
    }
}
