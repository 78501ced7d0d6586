package jsbridge

import android.content.Context
import com.alibaba.fastjson.JSONObject
import core.JsCallback

class JsCallbackAdapter(private val callback: JsCallback) : bridge.JsCallback {
    /**
     * Drops context and statusCode. Only responseData reaches the wrapped callback.
     */
    override fun onCallback(context: Context?, statusCode: Int, responseData: JSONObject) {
        callback.onResult(responseData)
    }
}
