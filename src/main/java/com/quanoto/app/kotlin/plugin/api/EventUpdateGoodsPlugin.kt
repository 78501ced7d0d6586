/*
 * Turns a goods update from the platform into a BizEvent wrapping UpdateGoods, posts it on the
 * default EventBus, and reports true.
 */
package com.quanoto.app.kotlin.plugin.api

import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.quanoto.app.kotlin.plugin.INativeApiPlugin
import com.allania.base.event.BizEvent
import com.allania.base.service.raiselayer.event.UpdateGoods
import com.allania.base.service.raiselayer.event.UpdateGoodsModel
import de.greenrobot.event.EventBus

class EventUpdateGoodsPlugin : INativeApiPlugin {
    override fun action(key: String, args: Map<String, Any?>?, callback: ApiCallBack) {
        // Null args still report true, but nothing is posted.
        if (args == null) {
            callback.onResult(true)
            return
        }
        // This is a hard cast, so a missing or non-string goodsId throws before anything is
        // posted.
        val goodsId = args["goodsId"] as String
        // Any Number is accepted; for example, a Double 12.5 becomes 12.5f. A missing or
        // non-numeric value becomes 0.
        val shopPrice = (args["shopPrice"] as? Number)?.toFloat() ?: 0f
        val shopEarnPrice = (args["shopEarnPrice"] as? Number)?.toFloat() ?: 0f
        // Defaults to 1 when absent; a value of 1.0 truncates to 1.
        val isOnShelf = (args["isOnShelf"] as? Number)?.toInt() ?: 1
        val biz = BizEvent(
            UpdateGoods(
                UpdateGoodsModel(
                    goodsId,
                    shopPrice,
                    shopEarnPrice,
                    isOnShelf,
                    1
                )
            )
        )
        EventBus.getDefault().post(biz)
        callback.onResult(true)
    }
}
