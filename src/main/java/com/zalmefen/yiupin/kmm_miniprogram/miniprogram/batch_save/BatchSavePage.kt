/*
 * Runs a page where the user picks goods from a paged list and saves a poster image for each
 * chosen one, up to request.limit per batch. The BasePage callbacks pass page options into a
 * GoodsListRequest. Each startRequest call is answered through receiveData or requestFailed, which
 * push data into the page context. User events toggle "selected" flags on the map items in
 * request.list and send a new title and select-all flag under "goods_update". Batch saving posts
 * the selection with BatchSaveRequest, builds and saves one image per returned entry, and counts
 * outcomes until every selected item is settled.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.batch_save

import ch.qos.logback.core.util.get
import ch.qos.logback.core.util.isFalse
import ch.qos.logback.core.util.isTrue
import ch.qos.logback.core.util.kmmListOf
import ch.qos.logback.core.util.kmmMapOf
import ch.qos.logback.core.util.toJson
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.Native
import com.zalmefen.yiupin.kmm.platform_apis.page.BasePage
import com.zalmefen.yiupin.kmm.platform_apis.page.IContext
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.toast.IToast
import com.zalmefen.yiupin.kmm.platform_apis.toast.ShowToastOption
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver

/**
 * The list request is given this instance when it is built, and this class also receives the batch
 * request's results through its own anonymous receiver.
 */
class BatchSavePage: IDataReceiver<Map<String, Any?>> {
    val page: BasePage
    /**
     * Set in onLoad and cleared in onUnload; every use goes through a null check, so callbacks
     * outside that window write nothing to the screen.
     */
    var context: IContext? = null
    /**
     * Holds the state the events below read and change: list, limit, validCount and the selection
     * helpers.
     */
    val request = GoodsListRequest(this)

    init {
        page = BasePage().apply {
            this.pageName = {"batchSavePage"}
            this.onLoad = { page, options ->
                context = page

                if (options is Map<*, *>) {
                    request.apply<GoodsListRequest> {
                        // The id falls back from "id" to "listId" to "-1". Because of string
                        // interpolation, any other value is turned into its string form.
                        id = "${options.get("id") ?: options.get("listId") ?: "-1"}"
                        type = "${options.get("type" ) ?: "1"}"
                        // Only the exact string "true" counts, and "isShopList" is read only when
                        // "isShop" is null. A Boolean true compared with the string gives false.
                        isShop = (options.get("isShop") ?: options.get("isShopList")) == "true"
                        infoList = options.get("infoList")
                        // Sends the starting title, with zero chosen out of the limit, before any
                        // goods load.
                        dataReceiver.receiveData("goods_update", mapOf("navi" to kmmMapOf("title" to "${"已选择 "}0/${limit} 个商品")))
                    }
                }
                page.enableRefresh(false)
                page.enableLoadMore(true)
                page.showLoading(false)
                page.setOnReloading {
                    // A reload reruns the same request. The handler is set before the first
                    // startRequest call.
                    request.startRequest()
                }
                request.startRequest()
            }

            // Clearing context keeps late request callbacks from touching a page that is gone.
            this.onUnload = {
                context = null
            }

            // Reaching the bottom calls startRequest again. receiveData then resets the load-more
            // state from the "noMore" flag.
            this.onReachBottom = { page ->
                request.startRequest()
            }

            // Events arrive as maps with a "type" string and an optional "params" map, and
            // anything else is ignored. return@handleEvent leaves without sending an update.
            this.handleEvent = handleEvent@{ page, action, data ->
                if (data is Map<*, *>){
                    val params = data.get("params")
                    when (data.get("type")) {
                        "SelectAll" -> {
                            // SelectAll works as a toggle. If the selection is already full,
                            // either at the limit or covering every valid item, it is cleared;
                            // otherwise the remaining room is filled.
                            var count = request.collectSelection().size
                            if (count == request.limit || count == request.validCount) {
                                request.cancelSelected()
                            } else {
                                // count now holds the room left. For example, limit 9 with 3
                                // chosen leaves 6, so at most 6 more valid, unselected items are
                                // marked, in list order.
                                count = request.limit - count
                                val iterator = request.list.iterator()
                                while (iterator.hasNext()) {
                                    val item = iterator.next()
                                    if (item is MutableMap<*, *> && item.get("valid") == true) {
                                        item as MutableMap<String, Any?>
                                        if (item.get("selected").isFalse()) {
                                            item.set("selected", true)
                                            --count
                                            if (count == 0) {
                                                break
                                            }
                                        }
                                    }
                                }
                                // The selection is counted again because there may be fewer valid
                                // items than the room left, but the "selected" flag is still sent
                                // as true.
                                count = request.collectSelection().size
                                request.result(kmmMapOf("title" to "已选择 ${count}/${request.limit} 个商品"), kmmMapOf("selected" to true))
                                    .let {
                                        request.dataReceiver.receiveData("goods_update", it)
                                    }
                            }
                        }
                        "SelectItem" -> {
                            // An index that is not an Int is dropped without any feedback. A
                            // non-null item that is invalid or not a mutable map ends the handler
                            // without an update.
                            val index = params?.get("index")
                            if (index is Int) {
                                // A null entry skips the toggle but still resends the current
                                // count.
                                val item = request.list[index]
                                item?.apply {
                                    if (item is MutableMap<*, *> && item.get("valid") == true) {
                                        // At the limit, an unselected item is refused with a toast
                                        // about the per-batch maximum. A selected item can still
                                        // be cleared.
                                        item as MutableMap<String, Any?>
                                        // 超出选择数量，弹出提示，不进行改变
                                        if (request.collectSelection().size >= request.limit && item.get("selected").isFalse()) {
                                            (CommonApi.apiMap[IToast::class] as? IToast)?.showToast(ShowToastOption("一次最多保存${request.limit}张图片"))
                                            return@handleEvent
                                        }
                                        // Flips the flag, so a missing or non-true value becomes
                                        // true.
                                        item.set("selected", item.get("selected") != true)
                                    } else return@handleEvent
                                }
                                val count = request.collectSelection().size
                                // The "selected" flag marks a full selection. For example, 5 of
                                // validCount 5 gives true, and so does 9 of 20 with limit 9.
                                request.result(kmmMapOf("title" to "已选择 ${count}/${request.limit} 个商品"), kmmMapOf("selected" to (count == request.limit || count == request.validCount)))
                                    .let {
                                        request.dataReceiver.receiveData("goods_update", it)
                                    }
                            }
                        }
                        "CancelSelected" -> request.cancelSelected()
                        "BatchSave" -> {
                            // This snapshot is what gets posted. Its size is the number of done
                            // calls needed before the wrap-up runs.
                            val list = request.collectSelection();
                            if (list.isEmpty()) {
                                (CommonApi.apiMap[IToast::class] as? IToast)?.showToast(ShowToastOption("请先选择商品"))
                                return@handleEvent
                            }
                            // Holds the goodsId values of items whose image was saved; these are
                            // matched against request.list at the end.
                            val success = listOf<Any>().toMutableList()
                            var finished = 0
                            page.showLoading(true, "保存海报图 ${success.size}/${list.size}")
                            // Called once for each selected item, whatever its outcome. The call
                            // that makes finished equal list.size runs the wrap-up.
                            val done = {
                                finished++
                                if (finished == list.size) {
                                    if (success.isEmpty()) (CommonApi.apiMap[IToast::class] as? IToast)?.showToast(ShowToastOption("保存失败，请稍后再试！"))
                                    else {
                                        // Rebuilds validCount. Saved goods are unselected and
                                        // marked invalid so they can't be picked again, and the
                                        // other valid items are counted.
                                        request.validCount = 0
                                        request.list.iterator().forEach {
                                            if (it is MutableMap<*, *>) {
                                                it as MutableMap<String, Any?>
                                                if (success.contains(it["goodsId"])) {
                                                    it.set("selected", false)
                                                    it.set("valid", false)
                                                } else if (it["valid"].isTrue()) {
                                                    ++request.validCount
                                                }
                                            }
                                        }
                                        request.result(kmmMapOf("title" to "已选择 0/${request.limit} 个商品"), kmmMapOf("selected" to false))
                                            .let {
                                                request.dataReceiver.receiveData("goods_update", it)
                                            }
                                        // On partial success, reports the number that failed. For
                                        // example, 5 chosen and 3 saved reports 2.
                                        if (success.size < list.size) (CommonApi.apiMap[IToast::class] as? IToast)?.showToast(ShowToastOption("${list.size - success.size}个商品海报图保存失败，请稍后再试！"))
                                    }
                                    // Runs whether every save failed or some succeeded.
                                    page.endLoading()
                                }
                            }
                            BatchSaveRequest(object: IDataReceiver<Map<String, Any?>> {
                                override fun receiveData(key: String, data: Map<String, Any?>) {
                                    // Entries without a Map value or an "image" call done at once.
                                    // After the loop, one done call is added for each selected
                                    // item the response lacks, so 5 chosen and 3 returned adds 2.
                                    data.let { map ->
                                        map.forEach {
                                            if (it.value is Map<*, *>) {
                                                val item = it.value as Map<String, Any?>
                                                if (item.get("image") != null) {
                                                    if (item is MutableMap<*, *>) {
                                                        item as MutableMap<String, Any?>
                                                        // Tags the data with the response key under
                                                        // "original" before building. This is skipped when
                                                        // the map is not mutable.
                                                        item.put("original", kmmMapOf("goodsId" to it.key))
                                                    }
                                                    // Both the error path and a null result call done,
                                                    // so a failed build still counts toward finishing.
                                                    Native.buildPlaybill(false, item, object : ApiCallBack {
                                                        override fun onError(errorCode: String, errorMessage: String?, reason: Any?) {
                                                            done()
                                                        }

                                                        override fun onResult(data: Any?) {
                                                            if (data == null) done()
                                                            else Native.saveImages(listOf<Any>(data), "save_image") {
                                                                // A success is recorded by the item's own "goodsId"
                                                                // value, not the response key, and the progress text
                                                                // is updated before done.
                                                                if (it) item.get("goodsId")?.let(success::add)
                                                                page.showLoading(true, "保存海报图 ${success.size}/${list.size}")
                                                                done()
                                                            }
                                                        }

                                                    })
                                                } else done()
                                            } else done()
                                        }
                                        // Selected goods the response has no entry for count as failed.
                                        repeat(list.size - map.size) { done() }
                                    }
                                }
                                // A failed batch request only ends loading and shows the server
                                // message or a generic retry hint. done is never called, so
                                // selections stay as they were.
                                override fun requestFailed(key: String, errorModel: NetErrorModel) {
                                    page.endLoading()
                                    (CommonApi.apiMap[IToast::class] as? IToast)?.showToast(ShowToastOption(if (errorModel.msg.isNullOrEmpty()) "请稍后再试！" else errorModel.msg!!))
                                }
                            }).startRequest(mapOf("list" to list))
                        }
                    }

                }
            }
        }
    }

    /**
     * Every key reaches setData, so the "goods_update" maps become page data directly. Only
     * "goods_list" also resets loading and paging.
     */
    override fun receiveData(key: String, data: Map<String, Any?>) {
        data.let {
            if (key == "goods_list") {
                context?.endLoading()
                context?.stopLoadMore()
                // Only a Boolean true shows the end marker; any other value turns load-more back
                // on.
                if (it["noMore"] == true) {
                    context?.showNoMoreData()
                } else {
                    context?.enableLoadMore(true)
                }
            }

            context?.setData(it)
        }
    }

    /**
     * Shows the server message when there is one, then ends loading and shows the no-network
     * state.
     */
    override fun requestFailed(key: String, errorModel: NetErrorModel) {
        if (!errorModel.msg.isNullOrEmpty() && errorModel.msg!!.length > 0) {
            (CommonApi.apiMap[IToast::class] as? IToast)?.showToast(ShowToastOption(errorModel.msg!!))
        }
        context?.endLoading()
        context?.showNoNetwork()
    }
}
