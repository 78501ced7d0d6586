/*
 * Serializable entry holding text content, a link and a biMark tag, all empty by default.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class ConfigFArea(
    var content: String = "",
    var link: String = "",
    //增加入口ConfigArea biMark标签
    var biMark: String = ""
) : Serializable
