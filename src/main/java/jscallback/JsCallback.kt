package jscallback

/**
 * Answers one call from a mini-program or web page to a native bridge action: a result, or an
 * error code with its message.
 */
interface JsCallback {

    fun onResult(data: Any?)

    fun onError(errorCode: String, msg: String?)
}
