/*
 * Service contract: two calls taking an optional activity URL, one saving a Boolean switch.
 */
package com.allania.base.service.weex

import com.quanoto.base.service.IService

interface IWeexBizService : IService {
    fun fetchWeexUrlMapByDomainUrl(activityUrl: String?)
    fun checkDownloadBundle(activityUrl: String?)
    fun saveWeexSwitch(weexSwitch: Boolean)
}
