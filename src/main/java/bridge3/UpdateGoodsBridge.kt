/*
 * Turns a JS goods update into an UpdateGoodsModel posted as a boxed event on the default
 * EventBus, then answers true even for a null request.
 */
package bridge3

import com.allania.base.service.raiselayer.event.UpdateGoods
import com.allania.base.service.raiselayer.event.UpdateGoodsModel
import de.greenrobot.event.EventBus
import jsbridge.JsBridgeHandler
import jscallback.JsCallback
import util.box.Box

class UpdateGoodsBridge : JsBridgeHandler {
    override fun handle(name: String, request: Map<String, Any?>?, callback: JsCallback) {
        request?.let { params ->
            val goodsId = params["goodsId"] as String
            // Any Number type is accepted, so a Double 12.5 becomes 12.5f; a missing or
            // non-numeric value falls back to 0f.
            val shopPrice = (params["shopPrice"] as? Number)?.toFloat() ?: 0f
            val shopEarnPrice = (params["shopEarnPrice"] as? Number)?.toFloat() ?: 0f
            // A missing shelf flag defaults to 1.
            val isOnShelf = (params["isOnShelf"] as? Number)?.toInt() ?: 1
            EventBus.getDefault().post(
                Box(
                    UpdateGoods(
                        UpdateGoodsModel(
                            goodsId, shopPrice, shopEarnPrice, isOnShelf, 1
                        )
                    )
                )
            )
        }
        callback.onResult(true)
    }
}
