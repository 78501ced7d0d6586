/*
 * Debug panel row that, given a non-null context, builds a wechat mini-program request and hands
 * it to OpenMiniProgramObserver.onHandleEvent.
 */
package com.quanoto.modules.debugpanel.items

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import com.allania.star.sdk.jsbridge.event.mini.OpenMiniProgramObserver

class TestItem : DebugPanelBaseItem() {
    init {
        this.title = "测试功能"
        this.type = 2
    }

    override fun setOnClickListener(context: Context?, listener: DebugPanelAdapter.DebugPanelListener?) {
        if (context != null) {
            val openMiniProgramObserver = OpenMiniProgramObserver()
            // The event object has a type field and a nested params object holding appId,
            // miniprogramType and the page path with its query string.
            val jsonObject = JSONObject()
            jsonObject["type"] = "wechat"
            val params = JSONObject()
            params["appId"] = "WECHAT_MINI_PROGRAM_ID_PLACEHOLDER"
            params["miniprogramType"] = "preview"
            params["path"] = "pages/payment/index?ulToken=UL_TOKEN_PLACEHOLDER&goodsSourceFrom=2&payOrderList=3297520657497110857&pageType=orderPreview&orderIds=3297520657497110857&payWay=3000&paySourceType=1"
            jsonObject["params"] = params
            openMiniProgramObserver.onHandleEvent(context, jsonObject)
        }

    }
}
