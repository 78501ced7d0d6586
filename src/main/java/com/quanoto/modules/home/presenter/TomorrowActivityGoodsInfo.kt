/*
 * Holds one page of tomorrow goods and the server's total count, which the presenter compares with
 * its loaded list.
 */
package com.quanoto.modules.home.presenter

import com.quanoto.annotation.NotProguard
import com.quanoto.modules.home.model.TomorrowGoodsInfoHolderModel

class TomorrowActivityGoodsInfo : NotProguard {
    var goodsInfo: List<TomorrowGoodsInfoHolderModel>? = null
    var totalSize: Long = 0
}
