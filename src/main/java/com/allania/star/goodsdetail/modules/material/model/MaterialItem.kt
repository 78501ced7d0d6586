package com.allania.star.goodsdetail.modules.material.model

import java.io.Serializable
import adapter.ItemModel

/**
 *  商品详情素材文案实体类
 */
data class MaterialItem(var nickName: String = "",
        var avatar: String = "",
        var content: String = "",
        var elements: Array<String> = arrayOf())
    : ItemModel,
    Serializable
