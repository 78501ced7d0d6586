/*
 * Adapter item carrying red-dot entries; its type() returns defaultType, which stays -1 unless
 * set.
 */
package com.allania.base.model

import com.quanoto.modules.brick.adapter.model.MultiType

open class OneRowRedDotList : MultiType {

    //注意 这里修改了默认返回值
    override fun type(): Int {
        return defaultType
    }

    var oneRowRedDotList: List<OneRowRedDotModel> = ArrayList()
    /**
     * 子类定义type类型
     */
    var defaultType: Int = -1
}
