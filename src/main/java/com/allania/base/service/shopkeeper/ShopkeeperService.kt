package com.allania.base.service.shopkeeper

import com.quanoto.base.service.IService

/**
 * Every update argument is nullable, and getShopkeeperInfo may return null, so callers check
 * before use.
 */
interface ShopkeeperService : IService {
    /**
     * 修改店铺信息
     * @param name  店铺名称
     * @param desc  简介
     * @param logo  店铺logo
     * @param storeBg   店铺背景
     * @param signage   是否显示招牌
     */
    fun updateShopkeeperInfo(
        name: String?,
        desc: String?,
        logo: String?,
        storeBg: String?,
        signage: Boolean?
    )

    /**
     * 获取店铺信息
     */
    fun getShopkeeperInfo(): ShopkeeperInfo?
}
