package event

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A hub of named events between the native screens, web pages and mini-program pages: callbacks
 * register, and each posted event reaches every registered callback on the main thread.
 */
class EventCenter private constructor() {

    private val callbacks = CopyOnWriteArrayList<EventCallback>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(callback: EventCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unregister(callback: EventCallback) {
        callbacks.remove(callback)
    }

    /**
     * Delivers at once when called on the main thread, otherwise posts the delivery to it.
     */
    fun postEvent(event: String, params: Map<String, Any?>?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event, params)
        } else {
            mainHandler.post { dispatch(event, params) }
        }
    }

    private fun dispatch(event: String, params: Map<String, Any?>?) {
        for (callback in callbacks) {
            callback.onEvent(event, params)
        }
    }

    companion object {
        @JvmStatic
        val instance: EventCenter by lazy { EventCenter() }

        /**
         * The same hub, under the name the pages use to register.
         */
        @JvmStatic
        val hub: EventCenter
            get() = instance
    }
}
