package com.allania.base.service.config

import com.quanoto.base.service.IService

/**
 * 远程配置
 */
interface RemoteConfigService : IService {

    /**
     * key 参数key
     */
    fun getConfig(key: String): String

    /**
     * key 参数key
     * defaultValue 默认值
     * callback 获取新值回调
     */
    fun updateRemoteConfig(key: String, defaultValue: String, callback: (String?) -> Unit)
}
