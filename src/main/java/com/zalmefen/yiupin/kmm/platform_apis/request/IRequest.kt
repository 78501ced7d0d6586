/*
 * Declares how shared code asks the platform to perform a network request and report the outcome
 * to a listener.
 */
package com.zalmefen.yiupin.kmm.platform_apis.request

interface IRequest {
    fun request(
        url: String,
        method: String,
        headers: Map<String, String>?,
        body: Any?,
        timeout: Int,
        cache: Boolean,
        tag: Map<String, Any>?,
        listener: IRequestListener
    )

    fun buildCommonHeaders(): Map<String, String>?
}
