package com.quanoto.modules.home.model

import com.quanoto.annotation.NotProguard

/**
 * 首页模型的基类
 */
interface IHomeType : NotProguard {

    /**
     * 在grid中占的格数
     */
    fun getSpanSize(): Int

    /**
     * 类型的id
     */
    fun getViewType(): Int
}
