/*
 * Adapts request-engine callbacks to an RxJava emitter, so failures become an AuthExcepiton error
 * that carries the code, message and extra data.
 */
package com.quanoto.modules.authentication.delegate

import com.quanoto.modules.authentication.exception.AuthExcepiton
import com.quanoto.modules.net.QuanotoRequestEngine

import io.reactivex.ObservableEmitter

class AuthResponseListener(private val emitter: ObservableEmitter<Any?>) : QuanotoRequestEngine.OnResponseListener<Any> {

    override fun onResponseFailure(code: Int, msg: String?, otherParams: Any?) {
        emitter.onError(AuthExcepiton(code, msg, otherParams))
    }


    override fun onResponseSuccess(otherParams: Any?) {
        if (otherParams != null) {
            // RxJava 2 does not accept null items, so a null payload is reported as an error
            // instead.
            emitter.onNext(otherParams)
        } else {
            emitter.onError(NullPointerException("onNext called with null."))
        }
    }
}
