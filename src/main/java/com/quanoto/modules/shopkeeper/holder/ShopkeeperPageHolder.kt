package com.quanoto.modules.shopkeeper.holder

import com.quanoto.modules.shopkeeper.inter.ShopkeeperContract
import com.quanoto.modules.shopkeeper.view.BaseShopkeeperView

/**
 * One tab of the shop screen: its type (0 venues, 1 check lists, 2 goods) and the page view and
 * presenter, created on first show and kept for reuse.
 */
class ShopkeeperPageHolder(val type: Int) {
    var pageView: BaseShopkeeperView<*>? = null
    var pagePresenter: ShopkeeperContract.ShopkeeperPresenter? = null
}
