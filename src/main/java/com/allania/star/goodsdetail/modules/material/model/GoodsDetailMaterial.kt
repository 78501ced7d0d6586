package com.allania.star.goodsdetail.modules.material.model

import java.io.Serializable

/**
 *  商详素材主信息
 */
data class GoodsDetailMaterial(var goodsDetailMaterialView: GoodsDetailMaterialView = GoodsDetailMaterialView()): Serializable
