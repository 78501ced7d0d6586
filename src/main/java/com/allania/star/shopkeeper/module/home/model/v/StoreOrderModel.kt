/*
 * Order-section model holding sales-detail entries, with red-dot state kept in the inherited
 * OneRowRedDotList.
 */
package com.allania.star.shopkeeper.module.home.model.v

import com.allania.base.model.OneRowRedDotList
import com.allania.base.model.OneRowRedDotModel
import com.allania.star.shopkeeper.module.home.model.rsp.StoreSaleDetails
import java.io.Serializable

/**
 * Three OneRowRedDotModel instances are made by default.
 */
class StoreOrderModel(var storeSaleDetails: MutableList<StoreSaleDetails> = mutableListOf(),
                      oneRowRedDotList: List<OneRowRedDotModel> = listOf(OneRowRedDotModel(),OneRowRedDotModel(),OneRowRedDotModel())
): OneRowRedDotList(), Serializable {
    /**
     * The constructor parameter is not a property, so this step copies it into the inherited
     * oneRowRedDotList.
     */
    init {
        this.oneRowRedDotList = oneRowRedDotList
    }
}
