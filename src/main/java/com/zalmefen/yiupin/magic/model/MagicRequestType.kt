package com.zalmefen.yiupin.magic.model

/**
 * magic 类型
 */
interface MagicRequestType {

    /**
     * 类型
     * @return Int
     */
    fun type(): Int
}
