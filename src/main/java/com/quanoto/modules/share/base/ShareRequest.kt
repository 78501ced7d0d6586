/*
 * Namespace object for an exception that carries a numeric code, a message and an optional extra
 * body.
 */
package com.quanoto.modules.share.base

object ShareRequest {

    class ShareRequestException(val code: Int, val msg: String = "", val extraBody: Any? = null): Throwable(msg)
}
