/*
 * Holds a response code and message; toString leaves out fromCache.
 */
package net.rentarex

data class ApiStatus(
    var code: Int,
    var msg: String?,
    var fromCache: Boolean = false
) {
    override fun toString(): String {
        return "code = $code, msg = $msg"
    }
}
