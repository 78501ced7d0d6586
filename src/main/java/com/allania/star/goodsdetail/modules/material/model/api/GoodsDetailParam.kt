/*
 * Holds the serializable request parameters and endpoint path for a goods material list call.
 */
package com.allania.star.goodsdetail.modules.material.model.api

interface GoodsDetailParam {
    data class Material(
        var goodsId: String = "",
        var pageNumber: String = "",
        var pageSize: String = ""
    ) : java.io.Serializable {
        companion object {
            const val path = "/api/goods/material"
        }
    }
}
