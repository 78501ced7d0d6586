package netresponse

import com.quanoto.modules.authentication.exception.AuthExcepiton
import com.quanoto.modules.net.QuanotoRequestEngine
import lo.m_2

/**
 * Failures reach observer as AuthExcepiton carrying the error type, result and request id.
 */
class AuthErrorHandler<T>(private val observer: m_2<T>) : QuanotoRequestEngine.Callback2<T> {

    override fun onFailure(errorType: Int, result: String?, requestId: Any?) {
        observer.onError(AuthExcepiton(errorType, result, requestId))
    }

    override fun onSuccess(result: T) {
        observer.onNext(result)
    }
}
