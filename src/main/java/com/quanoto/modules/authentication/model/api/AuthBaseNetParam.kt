package com.quanoto.modules.authentication.model.api

/**
 * 数据接口参数层基类
 */
interface AuthBaseNetParam {
    /**
     * 增加共同参数等通用网络参数
     */
    fun obtainNetParams(): Map<String, String>
}
