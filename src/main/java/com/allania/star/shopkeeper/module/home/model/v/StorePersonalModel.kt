/*
 * Adapter model for the personal header section. It bundles base info, sales info and a marquee
 * list, each with an empty default, so a bare constructor call gives a complete object.
 */
package com.allania.star.shopkeeper.module.home.model.v

import com.quanoto.modules.brick.adapter.model.AdapterModel
import com.allania.star.shopkeeper.module.home.model.rsp.StoreBaseInfo
import com.allania.star.shopkeeper.module.home.model.rsp.StoreMarquee
import com.allania.star.shopkeeper.module.home.model.rsp.StoreSaleInfo
import java.io.Serializable

data class StorePersonalModel (var baseInfo: StoreBaseInfo = StoreBaseInfo(),
                               var salesInfo: StoreSaleInfo = StoreSaleInfo(),
                               var marqueeItemList: MutableList<StoreMarquee> = mutableListOf()
): AdapterModel, Serializable
