/*
 * Debug entry that builds a fixed mini program open request and passes it to
 * OpenMiniProgramObserver with the panel's context. The request is a JSON object with a type and
 * nested params that hold the app id, program type and target page path with its query.
 */
package app.debug

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import com.allania.star.sdk.jsbridge.event.mini.OpenMiniProgramObserver

class OpenMiniProgramItem : DebugItem() {

    init {
        title = "测试功能"
        itemType = 2
    }

    override fun execute(context: Context?, callback: DebugPanelAdapter.DebugPanelCallback?) {
        // Without a context the request is never built.
        if (context == null) {
            return
        }
        val observer = OpenMiniProgramObserver()
        val obj = JSONObject()
        obj.put("type", "wechat")
        val params = JSONObject()
        params.put("appId", "YOUR_MINI_PROGRAM_ID")
        params.put("miniprogramType", "preview")
        params.put("path", "pages/payment/index?ulToken=YOUR_UL_TOKEN&goodsSourceFrom=2&payOrderList=3297520657497110857&pageType=orderPreview&orderIds=3297520657497110857&payWay=3000&paySourceType=1")
        obj.put("params", params)
        observer.onHandleEvent(context, obj)
    }
}
