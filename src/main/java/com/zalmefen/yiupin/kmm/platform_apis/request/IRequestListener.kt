/*
 * Receives a request's outcome: a NetModel on success or a NetErrorModel on failure.
 */
package com.zalmefen.yiupin.kmm.platform_apis.request

interface IRequestListener {
    fun success(result: NetModel)
    fun failed(error: NetErrorModel)
}
