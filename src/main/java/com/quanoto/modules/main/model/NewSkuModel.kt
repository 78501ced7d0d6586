/*
 * Pairs a SKU id with a hidden flag, serializable like the goods record holding it.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class NewSkuModel(
        var skuId: String = "",
        var hidden: Boolean = false
) : Serializable {
}
