/*
 * Serializable icon entry of string fields, whose type decides whether it counts as custom
 * service.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class Icon(
    var img: String = "",
    var link: String = "",
    var type: String = "",
    var content: String = "",
    //增加入口Icon biMark标签
    var biMark: String = ""
) : Serializable {
    // 自定义客服type
    fun isCustomService() : Boolean {
        // Only the exact string "1" matches, so an empty or unset type gives false.
        return type == "1"
    }
}
