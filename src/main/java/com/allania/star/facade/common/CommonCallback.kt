package com.allania.star.facade.common

/**
 * Result of an asynchronous call: the data, or a failure code and message.
 */
interface CommonCallback<T> {
    fun onSuccess(data: T?)

    fun onFail(code: Int, msg: String?)
}
