/*
 * Serializable invite card entry with link, image and biMark strings, each empty by default.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class Invite(
    var link: String = "",
    var img: String = "",
    //增加邀请卡 Invite biMark标签
    var biMark: String = ""
) : Serializable
