/*
 * Opens the push dialog route from the topmost activity and answers true at once, without waiting
 * for the route to show anything.
 */
package bridge3

import app.crop.task.AppRouter
import app.util.ActivityStack
import jsbridge.JsBridgeHandler
import jscallback.JsCallback

class PushDialogBridge : JsBridgeHandler {
    override fun handle(name: String, request: Map<String, Any?>?, callback: JsCallback) {
        AppRouter(ActivityStack.getTopActivity()).route("native://sp.shop.example/native/dialog/push-tc?queue=true").start()
        callback.onResult(true)
    }
}
