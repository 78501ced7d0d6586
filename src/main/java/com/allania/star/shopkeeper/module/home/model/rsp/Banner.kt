/*
 * Serializable banner entry with image, link and biMark strings, each empty by default.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class Banner(
    var img: String = "",
    var link: String = "",
    //增加Banner biMark标签
    var biMark: String = ""
) : Serializable
