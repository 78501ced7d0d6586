package com.quanoto.modules.shopkeeper.model

import item.MsgItem

/**
 * The bottom row of a shop list: a line of text, bound under model type 20.
 */
class ShopBottomModel(var text: String? = null) : MsgItem {
    override fun type(): Int = 20
}
