package support.bridge.plugin.channel.sheet

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.allania.star.modules.raiselayer.JsObserverShowPlusPriceSheet
import com.allania.star.sdk.jsbridge.event.common.ShowShareSheetNewObserver
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.allania.star.sdk.jsbridge.listener.JsObserver
import com.quanoto.base.util.ActivityUtils

/**
 * Opens the app's sheets (the plus-price sheet, the share sheet) from native code through the same
 * handlers that web pages call by name, on the activity in front. Unknown names and a missing
 * activity do nothing; the handlers' answers are dropped.
 */
object SheetManager {
    private val sheets: Map<String, JsObserver> = listOf<JsObserver>(
        JsObserverShowPlusPriceSheet(),
        ShowShareSheetNewObserver()
    ).associateBy { it.jsMethod }

    private val noAnswer = JsCallback { _: Context?, _: Int, _: JSONObject? -> }

    @JvmStatic
    fun invokeMethod(method: String, params: MutableMap<String, Any>) {
        val observer = sheets[method] ?: return
        val activity = ActivityUtils.getTopActivity() ?: return
        try {
            observer.onEvent(activity, 0, JSONObject(params), noAnswer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
