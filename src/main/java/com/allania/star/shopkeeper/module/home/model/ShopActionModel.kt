package com.allania.star.shopkeeper.module.home.model

import java.io.Serializable

/**
 * What a tap on the shop home sends to the page: the link to open, the entry's name for
 * tracking, and the entry's type and biMark tag where it has them.
 */
data class ShopActionModel(
    var link: String = "",
    var content: String = "",
    var type: String? = null,
    var biMark: String = ""
) : Serializable
