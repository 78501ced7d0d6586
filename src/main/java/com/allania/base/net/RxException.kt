/*
 * Throwable that carries a numeric code and an optional extra body along with its message.
 */
package com.allania.base.net

class RxException(val code: Int, val msg: String? = "", val extraBody: Any? = null) :
    Throwable(msg)
