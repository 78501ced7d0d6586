/*
 * Reports a login outcome: the response on success, or a code and message on failure.
 */
package login2

import com.allania.star.login.model.LoginResponse

interface LoginCallback {
    fun onSuccess(response: LoginResponse?)

    fun onFail(code: Int, msg: String)
}
