package app.operator

import android.content.Context
import app.push2.PushCallbacks

/**
 * One phone maker's push channel: registered with the app context and the push component's
 * lifecycle callbacks, then told unregistering and the messages that arrive.
 */
abstract class PushOperator {
    @JvmField
    var context: Context? = null

    abstract fun register(callbacks: PushCallbacks?)

    abstract fun onUnregister()

    abstract fun onMessage(message: String?)
}
