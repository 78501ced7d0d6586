/*
 * Holds a view's material item list, which starts empty by default.
 */
package com.allania.star.goodsdetail.modules.material.model

import java.io.Serializable

data class GoodsDetailMaterialView(var materialItemList:List<MaterialItem> = mutableListOf<MaterialItem>()): Serializable
