/*
 * Adapts request engine callbacks onto an RxJava emitter. A failure becomes an AuthExcepiton error
 * that carries the error type, raw result and request id, and each success is emitted through
 * onNext.
 */
package netresponse

import com.quanoto.modules.authentication.exception.AuthExcepiton
import com.quanoto.modules.net.QuanotoRequestEngine
import io.reactivex.ObservableEmitter

class AuthErrorHandler<T : Any>(private val observer: ObservableEmitter<T>) : QuanotoRequestEngine.Callback2<T> {

    override fun onFailure(errorType: Int, result: String?, requestId: Any?) {
        observer.onError(AuthExcepiton(errorType, result, requestId))
    }

    override fun onSuccess(result: T) {
        observer.onNext(result)
    }
}
