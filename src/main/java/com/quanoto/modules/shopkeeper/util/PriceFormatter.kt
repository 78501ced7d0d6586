package com.quanoto.modules.shopkeeper.util

import java.text.DecimalFormat

object PriceFormatter {
    /**
     * A yuan price with at most two decimals and no trailing zeros, e.g. 12.5 for 12.50.
     */
    fun formatPrice(price: Double): String = DecimalFormat("0.##").format(price)
}
