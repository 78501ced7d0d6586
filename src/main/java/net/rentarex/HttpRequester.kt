/*
 * Declares an HTTP call that defaults to a GET with no headers or body, an 8000 timeout and no
 * caching, and reports to an optional listener.
 */
package net.rentarex

interface HttpRequester {
    fun request(
        url: String,
        method: String = "get",
        headers: Map<String, String>? = null,
        body: Any? = null,
        timeout: Int = 8000,
        cacheable: Boolean = false,
        extras: Map<String, Any>? = null,
        listener: RequestListener? = null
    )

    fun getHeaders(): Map<String, String?>
}
