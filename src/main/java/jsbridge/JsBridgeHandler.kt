/*
 * Contract for a named JS bridge action that sends its answer back through a JsCallback.
 */
package jsbridge

import jscallback.JsCallback

interface JsBridgeHandler {
    fun handle(action: String, params: Map<String, Any?>?, callback: JsCallback)
}
