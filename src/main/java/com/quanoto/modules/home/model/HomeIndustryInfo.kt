/*
 * Describes one home page track entry with its name, code, selected and last-entry flags plus spmC
 * and scm strings; as a MsgItem it reports type 303.
 */
package com.quanoto.modules.home.model

import com.quanoto.annotation.NotProguard

import item.MsgItem

/**
 * 首页赛道的数据结构
 */
class HomeIndustryInfo(
    /**
     * 赛道名称
     */
    var industryName: String = "",

    /**
     * 赛道编号
     */
    var industryCode: Int = 0,

    /**
     * 是否选中
     */
    var selected: Boolean = false,

    /**
     * 是否是最后一个赛道
     */
    var last: Boolean = false,

    var spmC: String = "",

    var scm: String = ""
) : MsgItem, NotProguard {

    override fun type(): Int {
        return 303
    }
}
