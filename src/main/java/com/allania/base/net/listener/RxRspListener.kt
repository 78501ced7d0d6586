package com.allania.base.net.listener

import com.quanoto.modules.net.QuanotoRequestEngine
import com.allania.base.net.RxException

import io.reactivex.ObservableEmitter

class RxRspListener<T : Any>(val observableEmitter: ObservableEmitter<T>) :
    QuanotoRequestEngine.OnResponseListener<T> {
    override fun onResponseFailure(code: Int, msg: String?, extra: Any?) {
        // Disposal is checked first, so a response that arrives after unsubscribing is dropped.
        if (!observableEmitter.isDisposed) {
            //这里包了一层自己的error
            observableEmitter.onError(RxException(code, msg, extra))
        }
    }

    /**
     * Each successful response emits exactly one value.
     */
    override fun onResponseSuccess(result: T?) {
        if (!observableEmitter.isDisposed) {
            // A null result is handed on as is; the emitter turns it into an error.
            @Suppress("UNCHECKED_CAST")
            observableEmitter.onNext(result as T)
            observableEmitter.onComplete()
        }
    }
}
