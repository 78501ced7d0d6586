package com.quanoto.modules.net.ext

internal data class ResponseData<T>(
    private var code: Int = 0,
    private var message: String = "",
    private var result: T? = null
) {
    /**
     * Quotes around message keep an empty message visible in the output.
     */
    override fun toString(): String {
        return "ResponseData(code=$code, message='$message', result=$result)"
    }
}
