/*
 * Abstract listener with start, result and error hooks and a settable context; NONE is a shared,
 * reassignable instance whose hooks do nothing.
 */
package core.check

import android.content.Context
import app.push2.PushCallbacks

abstract class Callback {
    var context: Context? = null

    abstract fun onStart()
    abstract fun onResult(message: PushCallbacks)
    abstract fun onError(error: String)

    companion object {

        var NONE: Callback = object : Callback() {
            override fun onStart() {
            }

            override fun onResult(message: PushCallbacks) {
            }

            override fun onError(error: String) {
            }
        }
    }
}
