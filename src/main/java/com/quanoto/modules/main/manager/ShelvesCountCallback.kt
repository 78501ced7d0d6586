/*
 * Handles the shelf-count request result by merging the counts from OnShelvesResponse with
 * extraParams into query parameters, opening a price-update dialog page through AppRouter, and
 * then reporting "success" to callback. A null response or null data goes to errorHandler with
 * code -1 instead, and request failures pass their code and message straight through.
 */
package com.quanoto.modules.main.manager

import android.content.Context
import app.crop.task.AppRouter
import app.share.KulaShareUtils
import app.ui.callback.Callbacks
import com.quanoto.modules.main.model.OnShelvesResponse
import com.quanoto.modules.net.RequestEngine

class ShelvesCountCallback(
    val errorHandler: (Int, String) -> Unit,
    val context: Context,
    val callback: Callbacks.Callback2<String>,
    val extraParams: Map<String, Any?>
) : RequestEngine.Callback2<Any?> {

    /**
     * This value is always false and is sent as the onlyShelves query parameter.
     */
    val onlyShelves = false

    override fun onSuccess(o: Any?) {
        (o as OnShelvesResponse?)?.data?.let {
            val params = mutableMapOf<String, Any?>().apply {
                // extraParams go in first, so any keys named update, onlyShelves or main in them
                // are overwritten by the computed values.
                putAll(extraParams)
                // The update key is added only for a positive count, so zero leaves it out
                // entirely.
                if (it.updateCount > 0) put("update", it.updateCount)
                put("onlyShelves", onlyShelves)
                put("main", it.totalCount)
            }
            AppRouter(context)
                .route(KulaShareUtils.appendQueryParams("native://sp.shop.example/native/dialog/price_update?forActivity=true", params))
                .start()
            callback.onSuccess("success")
        } ?: errorHandler.invoke(-1, "未知错误，请稍后再试")
    }

    override fun onFailure(i: Int, msg: String, o: Any?) {
        errorHandler.invoke(i, msg)
    }
}
