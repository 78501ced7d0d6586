/*
 * Models a store response as a serializable aggregate of base, sale, resource and optional invite
 * info, plus a list of typed config entries. Config changes by swapping whole entries by type, and
 * the switch properties read the first entry of their type.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class Store(
    /**
     * 店铺基础信息
     */
    var storeBaseInfo: StoreBaseInfo = StoreBaseInfo(),
    /**
     * 店铺销售信息
     */
    var storeSaleInfo: StoreSaleInfo = StoreSaleInfo(),
    /**
     * 店铺资源信息
     */
    var storeResourceInfo: StoreResourceInfo = StoreResourceInfo(),
    /**
     * 店铺配置信息
     */
    var storeConfigInfo: List<StoreConfigInfo> = arrayListOf(),
    /**
     * 邀请信息
     */
    var storeInviteInfo: StoreInviteInfo? = null
) : Serializable {
    /**
     * 更新store config info
     * @param data
     */
    fun updateStoreConfigInfo(data: StoreConfigInfo) {
        // Removes every entry of data's type and appends data, so that type then appears once, at
        // the end: types [1, 2] updated with type 1 give [2, 1].
        this.storeConfigInfo = this.storeConfigInfo.filter { it.type != data.type } + data
    }

    /**
     * 是否开启个性化排序
     */
    val personalizedRanking
        get() =
            this.storeConfigInfo.firstOrNull {
                it.type == StoreConfigInfo.TYPE_PERSONALIZED_RANKING
            }?.let {
                // Null when no entry has this type; true only when its value equals VALUE_OPEN.
                it.value == StoreConfigInfo.VALUE_OPEN
            }

    /**
     * 是否开启智能推荐
     */
    val intelligentRecommendation
        get() =
            this.storeConfigInfo.firstOrNull {
                it.type == StoreConfigInfo.TYPE_INTELLIGENT_RECOMMENDATION
            }?.let {
                it.value == StoreConfigInfo.VALUE_OPEN
            }

    companion object
}
