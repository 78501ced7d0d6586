/*
 * Lets the business layer rewrite each routed request through AppBusinessService.handleUrlRouter
 * before the chain continues.
 */
package com.allania.base.router.intercept

import com.quanoto.base.service.ServiceManager
import com.quanoto.core.center.gaia.GaiaInterceptor
import com.quanoto.core.center.gaia.GaiaResponse
import com.quanoto.core.center.gaia.RealGaiaInterceptorChain
import com.allania.base.service.app.AppBusinessService

class ConfigInterceptor : GaiaInterceptor {
    /**
     * 交由业务层处理路由地址
     */
    override fun intercept(chain: GaiaInterceptor.Chain): GaiaResponse {
        // The cast requires a RealGaiaInterceptorChain; any other chain type throws
        // ClassCastException.
        var currentRequest = (chain as RealGaiaInterceptorChain).gaiaRequest
        val request = currentRequest.request
        // A null request passes on untouched.
        if (request != null) {
            val originRequestString = request.toString()
            //处理业务层路由
            val value = ServiceManager.getService(AppBusinessService::class.java)
                .handleUrlRouter(originRequestString)
            //判断地址是否有变化
            if (originRequestString != value) {
                // A new request is built only when the string changed; an unchanged url keeps the
                // original object.
                currentRequest = currentRequest.build()
                //替换新地址
                    .request(value)
                    .build()
            }
        }
        return chain.proceed(currentRequest)
    }

}
