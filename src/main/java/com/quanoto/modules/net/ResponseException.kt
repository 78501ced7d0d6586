/*
 * Throwable carrying an integer code, its message and an optional extra payload.
 */
package com.quanoto.modules.net

class ResponseException(val code: Int, val msg: String? = "", val extraBody: Any? = null): Throwable(msg)
