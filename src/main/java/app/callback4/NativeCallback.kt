/*
 * Declares a bridge service that dispatches an event with a parameter map.
 */
package app.callback4

import android.content.Context
import service.BridgeService

interface NativeCallback : BridgeService {
    fun dispatchEvent(context: Context, params: Map<String, Any>)
}
