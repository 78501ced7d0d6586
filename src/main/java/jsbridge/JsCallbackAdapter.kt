/*
 * Adapts the SDK's JsCallback to the app's JsCallback by passing on only the response JSON; the
 * context and status code are dropped.
 */
package jsbridge

import android.content.Context
import com.alibaba.fastjson.JSONObject
import jscallback.JsCallback

class JsCallbackAdapter(private val callback: JsCallback) : com.allania.star.sdk.jsbridge.listener.JsCallback {
    override fun onCallback(context: Context?, statusCode: Int, responseData: JSONObject) {
        callback.onResult(responseData)
    }
}
