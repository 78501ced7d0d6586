/*
 * Sends goods-listing requests to the shop backend and turns their results into toasts, confirm
 * dialogs, page routes and calls on the caller's Callback2. handleShareOrShelves is the
 * dispatcher. It either opens the share list directly, or picks one of these: addGoodsSet (a JSON
 * body sent by post), addGoodsCollection (headers sent by get2), or one of two on-shelves count
 * requests. Each request pairs a private parser with a private callback class. The callbacks read
 * the code the parser kept, and on success they either finish through the caller's callback or
 * chain into openShareList or the price-update dialog route. excludedKeys is shared by
 * toJsonObject and openShareList, so flag-like keys in the caller's map are dropped from JSON
 * bodies built here and from share-page queries.
 */
package com.quanoto.modules.main.manager

import android.content.Context
import android.text.TextUtils
import app.ui.callback.Callbacks.Callback2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.dialog.BaseDialog
import com.quanoto.modules.main.model.OnShelvesResponse
import com.quanoto.modules.net.SimpleResponseParser
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.ResponseParser
import com.quanoto.modules.track.ut.UTTrackHelper
import config2.SwitchConfig
import app.json2.JsonParser
import app.crop.task.AppRouter
import app.crop.task.BaseRouter
import app.task.callback.WeakRunnable
import app.task.ThreadManager
import app.share.KulaShareUtils
import app.util.ToastUtils

/**
 * 主页面工具类，用于处理商品上架相关操作
 *
 * 提供商品添加、上架、分享等核心功能的统一封装
 */
object MainHelper {

    /**
     * 排除的参数键列表，这些参数不会被包含在JSON请求及分享页参数中
     */
    @JvmField
    val excludedKeys = listOf("batchSave", "isShopList", "showUpdate", "onlyShelves", "update", "main","newShare")

    /**
     * 将Map参数转换为JSONObject，过滤掉空值及排除列表中的键
     *
     * @param params 原始参数Map，键为字符串，值为任意类型
     * @return 转换后的JSONObject
     */
    fun toJsonObject(params: Map<String, Any?>): JSONObject {
        val jsonObject = JSONObject()
        // Null values are skipped as well as excluded keys, so {"listId": "7", "update": 3,
        // "note": null} becomes {"listId": "7"}; openShareList, by contrast, keeps null values.
        params.forEach { (key, value) ->
            if (value != null && !excludedKeys.contains(key)) {
                jsonObject[key] = value
            }
        }
        return jsonObject
    }

    /**
     * 添加商品集合到店铺
     *
     * @param context 上下文对象
     * @param params 包含商品信息的参数Map
     * @param isShelves 是否仅上架（不进行分享操作）
     * @param isImport 是否覆盖价格
     * @param callBack 回调接口，用于处理成功或失败结果
     */
    fun addGoodsSet(context: Context, params: Map<String, Any?>, isShelves: Boolean, isImport: Boolean, callBack: Callback2<String>) {
        // 错误处理回调
        val onError = { errorCode: Int, errorMsg: String ->
            ToastUtils.showToast(errorMsg, 0)
            callBack.onFail(errorCode, errorMsg)
        }

        // 成功处理回调
        val onSuccess = { id: String? ->
            if (isShelves) {
                // In shelves-only mode the server id, which may be null, goes straight to the
                // caller and no share page is opened.
                callBack.onSuccess(id)
            } else {
                // Copying into a new map leaves the caller's params unchanged while the share page
                // gets an id.
                val mutableParams = mutableMapOf<String, Any?>()
                mutableParams.putAll(params)
                // When the response carried no body.data, any id already in params is kept;
                // otherwise the server id replaces it.
                if (id != null) {
                    mutableParams["id"] = id
                }
                // callBack.onSuccess runs from the completion lambda, which openShareList calls
                // right after starting the route.
                openShareList(context, mutableParams) { callBack.onSuccess(id) }
            }
        }

        val requestObj = toJsonObject(params)
        // overwritePrice is added after filtering, so it always reflects isImport: params with
        // overwritePrice=false and isImport=true send true.
        requestObj.put("overwritePrice",isImport)
        val body = requestObj.toJSONString()
        val engine = RequestEngine()
        val request = NetRequest<JSONObject>().apply {
            path = "/api/shopGoodsCollection/addGoodsSetToShop"
            // The JSON body travels as the request body, not in headers, unlike addGoodsCollection
            // and fetchOnShelvesCount.
            this.body = body
            host = NetUrls.baseUrl
            // The parser keeps the whole response object, which GoodsSetCallback needs in order to
            // read code, msg and body.data.
            parser = GoodsSetResponseParser()
            // onError handles transport failures; callBack also receives onFail for any business
            // code other than 0, 201 and 501.
            callback = GoodsSetCallback(onError, onSuccess, isShelves, context, callBack)
        }
        engine.post(request)
    }

    /**
     * 处理分享或上架操作
     *
     * @param context 上下文对象
     * @param params 包含商品信息的参数Map
     * @param isShare 是否为分享操作
     * @param isShelves 是否更新价格
     * @param isGoodsSet 是否为商品集合操作
     * @param callBack 回调接口，用于处理成功或失败结果
     */
    fun handleShareOrShelves(
        context: Context,
        params: Map<String, Any?>,
        isShare: Boolean,
        isShelves: Boolean,
        isGoodsSet: Boolean,
        callBack: Callback2<String>
    ) {
        // isShare takes precedence over the other flags: no request is made, and the caller gets
        // "success" once the share route has been started.
        if (isShare) {
            openShareList(context, params) { callBack.onSuccess("success") }
        } else {
            if (isGoodsSet) {
                // For a goods-set price change, the count request posts the filtered params as a
                // JSON body, while ShelvesCountCallback receives the unfiltered params.
                if (isShelves) { // 商品集合改价
                    // 错误处理回调
                    val onError = { errorCode: Int, errorMsg: String ->
                        ToastUtils.showToast(errorMsg, 0)
                        callBack.onFail(errorCode, errorMsg)
                    }
                    val body = toJsonObject(params).toJSONString()
                    val engine = RequestEngine()
                    val request = NetRequest<Any>().apply {
                        path = "/api/appGoodsCollection/getGoodsOnShelvesCount"
                        this.body = body
                        host = NetUrls.baseUrl
                        parser = OnShelvesResponseParser()
                        callback = ShelvesCountCallback(onError, context, callBack, params)
                    }
                    engine.post(request)
                } else { // 添加商品集合
                    // Adding a goods set from here always overwrites prices and, with isShelves
                    // false, continues into the share list on success.
                    addGoodsSet(context, params, false, true, callBack)
                }
            } else { // 添加商品
                if (isShelves) { // 显示改价弹框
                    // Passing false sets onlyShelves=false on the price-update dialog route that
                    // OnShelvesCallback builds.
                    fetchOnShelvesCount(context, params, false, callBack)
                } else { // 添加商品并上架
                    // As on the goods-set path, prices are overwritten and the share list opens
                    // after success.
                    addGoodsCollection(context, params, false, true, callBack)
                }
            }
        }
    }

    /**
     * 添加商品清单到店铺
     *
     * @param context 上下文对象
     * @param params 包含商品信息的参数Map
     * @param isShelves 是否仅上架（不进行分享操作）
     * @param isImport 是否覆盖价格
     * @param callBack 回调接口，用于处理成功或失败结果
     */
    fun addGoodsCollection(context: Context, params: Map<String, Any?>, isShelves: Boolean, isImport: Boolean, callBack: Callback2<String>) {
        // 错误处理回调
        val onError = { errorCode: Int, errorMsg: String ->
            ToastUtils.showToast(errorMsg, 0)
            callBack.onFail(errorCode, errorMsg)
        }

        // A missing listId becomes an empty id and a missing type becomes "1", so {"listId": 42}
        // sends id="42", type="1". This id is also the fallback ShelvesCallback uses when the
        // response has no body.data.
        val id = (params["listId"]?.toString() ?: "")
        val type = (params["type"]?.toString() ?: "1")
        // 成功处理回调
        val onSuccess = { id: String ->
            if (isShelves) {
                // The lambda's id parameter shadows the listId above; it holds the value
                // ShelvesCallback resolved.
                callBack.onSuccess(id)
            } else {
                val mutableParams = mutableMapOf<String, Any?>()
                mutableParams.putAll(params)
                // Unlike in addGoodsSet, this id is never null, so it always replaces any id in
                // params.
                mutableParams.put("id", id)
                openShareList(context, mutableParams) { callBack.onSuccess(id) }
            }
        }

        // Only listId, type and the overwrite flag reach the server; the other params entries are
        // used only for the share page. Header values are strings, so isImport is sent as "true"
        // or "false".
        val headers = mapOf(
            "id" to id,
            "type" to type,
            "overwritePrice" to isImport.toString()
        )

        val engine = RequestEngine()
        val request = NetRequest<JSONObject>().apply {
            path = "/api/shopGoodsCollection/addGoodsCollectionToShop"
            this.headers = headers
            host = NetUrls.baseUrl
            parser = ShelvesResponseParser()
            callback = ShelvesCallback(onError, id, onSuccess, isShelves, context, callBack)
        }
        engine.get2(request)
    }

    /**
     * 获取上架数量
     *
     * @param context 上下文对象
     * @param params 包含商品信息的参数Map
     * @param isShelves 是否仅上架，作为 onlyShelves 参数传给改价弹框
     * @param callBack 回调接口，用于处理成功或失败结果
     */
    fun fetchOnShelvesCount(context: Context, params: Map<String, Any?>, isShelves: Boolean, callBack: Callback2<String>) {
        // 错误处理回调
        val onError = { errorCode: Int, errorMsg: String ->
            ToastUtils.showToast(errorMsg, 0)
            callBack.onFail(errorCode, errorMsg)
        }

        // 提取请求参数
        val id = (params["listId"]?.toString() ?: "")
        // Uses the same id and type defaults as addGoodsCollection, but sends no overwritePrice.
        val type = (params["type"]?.toString() ?: "1")
        val headers = mapOf(
            "id" to id,
            "type" to type
        )

        val engine = RequestEngine()
        val request = NetRequest<Any>().apply {
            path = "/api/appGoodsCollection/getOnShelvesCount"
            this.headers = headers
            host = NetUrls.baseUrl
            parser = OnShelvesResponseParser()
            // params and isShelves travel with the callback because the dialog route can only be
            // built after the counts arrive.
            callback = OnShelvesCallback(onError, context, callBack, params, isShelves)
        }
        engine.get2(request)
    }

    /**
     * 打开分享列表页面
     *
     * @param context 上下文对象
     * @param paramsMap 需要传递的参数Map，排除列表中的键不会传递
     * @param complete 完成回调函数
     */
    fun openShareList(context: Context, paramsMap: Map<String, Any?>, complete: () -> Unit) {
        val router: BaseRouter<*>
        val url: String
        // Both branches filter keys the same way and differ only in the route. With the switch on,
        // a fullscreen web share page opens through route; otherwise the native share list opens
        // through routeNative.
        if (SwitchConfig.isSwitchOn("switchAndroidH5ShareList")) {
            router = AppRouter(context)
            val params = mutableMapOf<String, Any?>().apply {
                // Excluded keys are dropped but null values are kept, so appendQueryParams
                // receives them as they are.
                paramsMap.forEach { (key, value) ->
                    if (!excludedKeys.contains(key)) {
                        put(key, value)
                    }
                }
            }
            url = KulaShareUtils.appendQueryParams("https://m.shop.example/shopkeeper/share-list?_fullscreen=true", params)
            router.route(url).start()
        } else {
            router = AppRouter(context)
            val params = mutableMapOf<String, Any?>().apply {
                paramsMap.forEach { (key, value) ->
                    if (!excludedKeys.contains(key)) {
                        put(key, value)
                    }
                }
            }
            url = KulaShareUtils.appendQueryParams("/kotlin/share_list", params)
            router.routeNative(url).start()
        }
        // On either branch, complete runs once start returns, not when the share page closes.
        complete()
    }

    /**
     * 显示确认对话框并执行相应操作
     */
    private fun showConfirmDialog(
        context: Context,
        message: String?,
        buttonText: String,
        trackKey: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // The dialog is not built here; ShowConfirmDialogTask builds and shows it when
        // ThreadManager runs the posted WeakRunnable.
        ThreadManager.getInstance().postTask(
            WeakRunnable(
                ShowConfirmDialogTask(
                    context,
                    message,
                    buttonText,
                    trackKey,
                    onConfirm,
                    onDismiss
                ),
                null
            )
        )
    }

    /**
     * 确认对话框任务：曝光 trackKey 后显示单按钮对话框，按钮执行 onConfirm，对话框关闭（任何方式）时执行 onDismiss
     */
    private class ShowConfirmDialogTask(
        private val context: Context,
        private val message: String?,
        private val buttonText: String,
        private val trackKey: String,
        private val onConfirm: () -> Unit,
        private val onDismiss: () -> Unit
    ) : Runnable {
        override fun run() {
            val dialog = BaseDialog(context)
            dialog.setMessage(message)
            dialog.setPositiveText(buttonText)
            // Both listeners are set before show. Because onDismiss fires on any close, the
            // callers put their continuation there, so it runs however the dialog ends.
            dialog.setPositiveListener { onConfirm() }
            dialog.setOnDismissListener { onDismiss() }
            // Exposure is tracked under trackKey each time the dialog is about to show.
            UTTrackHelper.trackExposure(context, trackKey, null, null, null)
            dialog.show()
        }
    }

    /**
     * 商品集合响应回调类
     */
    private class GoodsSetCallback(
        private val onError: (Int, String) -> Unit,
        private val listener: (String?) -> Unit,
        private val isShelves: Boolean,
        private val context: Context,
        private val callBack: Callback2<String>
    ) : RequestEngine.Callback2<JSONObject> {

        /**
         * 请求成功回调处理
         */
        override fun onSuccess(o: JSONObject?) {
            // A null response yields code -1, which falls into the failure branch with the
            // fallback toast.
            val result = o as JSONObject?
            val msg = result?.getString("msg")
            // body.data is read as a string and may be null; addGoodsSet's success lambda then
            // leaves the params id unchanged.
            val data = result?.getJSONObject("body")?.getString("data")
            when (result?.getIntValue("code") ?: -1) {
                0 -> {
                    ToastUtils.showToast("主题清单上架成功", 0)
                    listener(data)
                }
                // For 501 the button routes to the shop page, while the flow continues through
                // listener only when the dialog is dismissed.
                501 -> {
                    showConfirmDialog(
                        context,
                        msg,
                        "去空间",
                        "list-sx-tc",
                        {
                            UTTrackHelper.trackClickSpm(context, "go-to-shop", null)
                            AppRouter(context).routeNative("/youpin-shop-key").start()
                        },
                        { listener(data) }
                    )
                }
                // 201 shows an acknowledge dialog only in shelves-only mode; otherwise it is
                // treated like success, but without the success toast.
                201 -> {
                    if (isShelves) {
                        showConfirmDialog(
                            context,
                            msg,
                            "我知道了",
                            "list-repeat-tc",
                            { UTTrackHelper.trackClickSpm(context, "define", null) },
                            { listener(data) }
                        )
                    } else {
                        listener(data)
                    }
                }
                else -> {
                    // Any other code fails the caller with the server code and msg, after toasting
                    // msg or the fallback text.
                    ToastUtils.showToast(msg ?: "未知错误，请稍后再试", 0)
                    callBack.onFail(result?.getIntValue("code") ?: -1, msg)
                }
            }
        }

        /**
         * 请求失败回调处理
         */
        override fun onFailure(errorCode: Int, errorMsg: String, data: Any?) {
            // Transport failures go to onError, which toasts errorMsg and forwards it to
            // callBack.onFail.
            onError(errorCode, errorMsg)
        }
    }

    /**
     * 商品集合响应解析器
     */
    private class GoodsSetResponseParser : ResponseParser<JSONObject>() {

        /**
         * 解析响应字符串
         */
        override fun parse(response: String): QuanotoResponse<JSONObject> {
            val quanotoResponse = QuanotoResponse<JSONObject>()
            try {
                // The whole parsed object becomes the result, so the callback can read code, msg
                // and body.data itself; a parse exception is handed to fillParseError instead.
                val data = JSON.parseObject(response)
                quanotoResponse.mCode = data.getIntValue("code")
                quanotoResponse.mMsg = data.getString("msg")
                quanotoResponse.mResult = data
            } catch (e: Exception) {
                fillParseError(quanotoResponse, e)
            }
            return quanotoResponse
        }
    }

    /**
     * 上架响应回调类
     */
    private class ShelvesCallback(
        private val onError: (Int, String) -> Unit,
        private val id: String,
        private val listener: (String) -> Unit,
        private val isShelves: Boolean,
        private val context: Context,
        private val callBack: Callback2<String>
    ) : RequestEngine.Callback2<JSONObject> {

        /**
         * 请求成功回调处理
         */
        override fun onSuccess(o: JSONObject?) {
            val data = o as JSONObject?
            val msg = data?.getString("msg")
            // 未返回 id 时使用请求的清单 id
            val shelvesId = data?.getJSONObject("body")?.getString("data") ?: id
            // Code handling matches GoodsSetCallback, except that shelvesId is never null. It is
            // body.data, else the request's listId, else "": with no body.data and listId "42" it
            // is "42".
            when (data?.getIntValue("code") ?: -1) {
                0 -> {
                    ToastUtils.showToast("主题清单上架成功", 0)
                    listener(shelvesId)
                }
                501 -> {
                    showConfirmDialog(
                        context,
                        msg,
                        "去空间",
                        "list-sx-tc",
                        {
                            UTTrackHelper.trackClickSpm(context, "go-to-shop", null)
                            AppRouter(context).routeNative("/youpin-shop-key").start()
                        },
                        { listener(shelvesId) }
                    )
                }
                201 -> {
                    if (isShelves) {
                        showConfirmDialog(
                            context,
                            msg,
                            "我知道了",
                            "list-repeat-tc",
                            { UTTrackHelper.trackClickSpm(context, "define", null) },
                            { listener(shelvesId) }
                        )
                    } else {
                        // Outside shelves-only mode, 201 proceeds straight to the listener and so
                        // to the share list.
                        listener(shelvesId)
                    }
                }
                else -> {
                    ToastUtils.showToast(msg ?: "未知错误，请稍后再试", 0)
                    callBack.onFail(data?.getIntValue("code") ?: -1, msg)
                }
            }
        }

        /**
         * 请求失败回调处理
         */
        override fun onFailure(errorCode: Int, errorMsg: String, data: Any?) {
            onError(errorCode, errorMsg)
        }
    }

    /**
     * 上架响应解析器类
     */
    private class ShelvesResponseParser : ResponseParser<JSONObject>() {

        /**
         * 解析响应字符串
         */
        override fun parse(response: String): QuanotoResponse<JSONObject> {
            val quanotoResponse = QuanotoResponse<JSONObject>()
            try {
                // Parses the same way as GoodsSetResponseParser: code and msg are copied and the
                // whole object is kept as the result.
                val data = JSON.parseObject(response)
                quanotoResponse.mCode = data.getIntValue("code")
                quanotoResponse.mMsg = data.getString("msg")
                quanotoResponse.mResult = data
            } catch (e: Exception) {
                fillParseError(quanotoResponse, e)
            }
            return quanotoResponse
        }
    }

    /**
     * 在架响应解析器
     */
    private class OnShelvesResponseParser : SimpleResponseParser<Any?>() {

        /**
         * 将响应字符串解析为 OnShelvesResponse，空字符串返回 null
         */
        override fun parseBody(response: String): Any? {
            // An empty response gives null, which OnShelvesCallback reports as an error with code
            // -1.
            return if (!TextUtils.isEmpty(response)) {
                JsonParser.parseObject(response, OnShelvesResponse::class.java)
            } else {
                null
            }
        }
    }

    /**
     * 在架数量回调实现类
     */
    private class OnShelvesCallback(
        private val onError: (Int, String) -> Unit,
        private val context: Context,
        private val callBack: Callback2<String>,
        private val params: Map<String, Any?>,
        private val isShareList: Boolean
    ) : RequestEngine.Callback2<Any?> {

        /**
         * 成功回调
         */
        override fun onSuccess(o: Any?) {
            // A null response, or one without data, skips the dialog and calls onError(-1, ...),
            // which toasts and fails the caller.
            val response = o as OnShelvesResponse?
            response?.data?.let { data ->
                val map = mutableMapOf<String, Any?>().apply {
                    putAll(params)
                    // update is added only for a positive updateCount, so an update value already
                    // in params survives when the count is 0; onlyShelves and main are always
                    // overwritten. For example, updateCount 3, totalCount 10 and isShareList false
                    // add update=3, onlyShelves=false and main=10.
                    if (data.updateCount > 0) put("update", data.updateCount)
                    put("onlyShelves", isShareList)
                    // All three added keys are in excludedKeys, so toJsonObject and openShareList
                    // drop them if this map is passed on.
                    put("main", data.totalCount)
                }
                AppRouter(context)
                    .route(KulaShareUtils.appendQueryParams("native://sp.shop.example/native/dialog/price_update", map))
                    .start()
                // The caller is told "success" as soon as the dialog route has been started, not
                // after the user acts on it.
                callBack.onSuccess("success")
            } ?: onError(-1, "未知错误，请稍后再试")
        }

        /**
         * 失败回调
         */
        override fun onFailure(errCode: Int, errMsg: String, bizErrorResponse: Any?) {
            // Network failures reach the caller through onError, with a toast shown first.
            onError(errCode, errMsg)
        }
    }
}
