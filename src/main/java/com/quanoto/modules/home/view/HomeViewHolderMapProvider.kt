/*
 * Supplies the map from integer keys to holder models by passing each call to the home view's
 * holderMap.
 */
package com.quanoto.modules.home.view

import com.quanoto.modules.home.model.HomeViewHolderModel

/**
 * 获取ViewHolder与实体Model的映射集合
 */
class HomeViewHolderMapProvider(private val homeView: BaseHomeView<*>) : () -> Map<Int, HomeViewHolderModel> {
    override fun invoke(): Map<Int, HomeViewHolderModel> {
        return homeView.holderMap()
    }
}
