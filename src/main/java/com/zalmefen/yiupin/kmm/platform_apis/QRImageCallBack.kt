/*
 * Adapts a one-argument handler to ApiCallBack: it gets the result data on success and null on
 * error.
 */
package com.zalmefen.yiupin.kmm.platform_apis

internal class QRImageCallBack(
    private val resultHandler: ((Any?) -> Unit)
) : ApiCallBack {
    override fun onResult(data: Any?) = resultHandler(data)

    override fun onError(errorCode: String, message: String?, data: Any?) {
        resultHandler(null)
    }
}
