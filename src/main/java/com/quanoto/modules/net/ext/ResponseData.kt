/*
 * Holds a reply's code, message and result, all defaulted so it can start empty.
 */
package com.quanoto.modules.net.ext

data class ResponseData<T>(
    var code: Int = 0,
    var message: String = "",
    var result: T? = null
) {
    override fun toString(): String {
        return "ResponseData(code=$code, message='$message', result=$result)"
    }
}
