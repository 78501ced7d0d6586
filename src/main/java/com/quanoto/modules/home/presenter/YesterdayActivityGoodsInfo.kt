/*
 * Holds one page of ending-soon goods and the server's total count used for paging.
 */
package com.quanoto.modules.home.presenter

import com.quanoto.annotation.NotProguard
import com.quanoto.modules.home.model.YesterdayGoodsInfoHolderModel

class YesterdayActivityGoodsInfo : NotProguard {
    var goodsInfo: List<YesterdayGoodsInfoHolderModel>? = null
    var totalSize: Long = 0
}
