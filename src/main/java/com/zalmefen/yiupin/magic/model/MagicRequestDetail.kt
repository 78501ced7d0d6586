package com.zalmefen.yiupin.magic.model

/**
 * 键 - 值 对 类型
 * @param key String
 * @param value String
 */
data class MagicRequestDetail(
    var key: String,
    var value: String
) : MagicRequestType {

    constructor() : this("", "")

    /**
     * Type code 2; must differ from MagicRequestPie's 3.
     */
    override fun type(): Int = 2
}
