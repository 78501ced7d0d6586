package bridgeapi

import jscallback.JsCallback

/**
 * Runs a JS-bridge call of the mini-program container: params holds "action" and "params"; the
 * host registers one in ConfigHolder.services.
 */
interface JsBridge {

    fun handle(params: Map<String, Any?>, callback: JsCallback?)
}
