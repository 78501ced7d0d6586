package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor

data class RequestModel(
    var requestUrl: String,
    var method: String,
    var params: Any?,
    var timeout: Int,
) {
    /** True when the caller asked for the body as text (ext_type_callback "string"), not as a Map. */
    var rawText: Boolean = false

    /**
     * The no-argument form is a GET with an empty URL, no params and an 8000 ms timeout.
     */
    constructor() : this("", "get", null, 8000)
}
