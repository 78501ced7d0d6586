/*
 * Adapts IDataRequestListener to a typed IDataReceiver. On success, convertData in the subclass
 * turns the NetModel into D, and the result is passed on with key. Failures are passed on with the
 * same key.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

abstract class BaseRequest<D> (val key: String, val dataReceiver: IDataReceiver<D>): IDataRequestListener{

    abstract fun startRequest(map: Map<String, Any?>? = null)

    override fun success(model: NetModel, map: Map<*, *>?) {
        // convertData runs inside success, so anything it throws goes to whoever called success.
        dataReceiver.receiveData(key, convertData(model, map))
    }

    override fun failed(errorModel: NetErrorModel) {
        dataReceiver.requestFailed(key, errorModel)
    }

    abstract fun convertData(model: NetModel, map: Map<*, *>?): D

    companion object
}
