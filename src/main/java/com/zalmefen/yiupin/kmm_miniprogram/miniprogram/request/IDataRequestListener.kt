/*
 * The callback pair a request reports to. success gets the raw NetModel and an optional map.
 * failed gets the error model.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

interface IDataRequestListener{
    fun success(model: NetModel, map: Map<*, *>?)
    fun failed(errorModel: NetErrorModel)
}
