/*
 * Holds one page of shop goods from JSON, plus paging counters.
 */
package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

/**
 * Both page numbers default to 1 and totalRecord to 0. The list stays null if absent.
 */
data class ShopGoodsListModel(

        @JSONField(name = "currentPage")
        var currentPage: Int = 1,
        @JSONField(name = "list")
        var list: MutableList<ShopGoodsModel>? = null,
        @JSONField(name = "totalPage")
        var totalPage: Int = 1,
        @JSONField(name = "totalRecord")
        var totalRecord: Int = 0) : NotProguard
