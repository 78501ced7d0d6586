/*
 * Fetches a shop's goods status and paginated goods list and pushes the results into a
 * ShopGoodsListView, and sends pin and off-shelf requests for goods. Each fetch runs as a
 * GlobalScope coroutine on the main dispatcher inside an Observable, which emits the response data
 * once and then completes, or fails with a NetError. getObservables builds the first status and
 * list loads for the base presenter. loadGoodsList and loadGoodsStatus rerun them on their own
 * subscriptions. The loaders share pageNo, tabType, batchEdit, selectAll and selectedGoods, which
 * the batch off-shelf call later reads.
 */
package com.quanoto.modules.shopkeeper.presenter

import com.quanoto.modules.shopkeeper.config.ShopkeeperConfigManager
import com.quanoto.modules.shopkeeper.model.NetError
import com.quanoto.modules.shopkeeper.model.ShopGoodsListModel
import com.quanoto.modules.shopkeeper.model.ShopGoodsModel
import com.quanoto.modules.shopkeeper.model.ShopGoodsStatusModel
import com.quanoto.modules.shopkeeper.view.ShopGoodsListView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.cookie.awaitRequest

/**
 * Both list loaders rebuild selectedGoods from the page they receive, so the selection only holds
 * models the view has been given since the last clearing load.
 */
class ShopGoodsPresenter : ShopBasePresenter<ShopGoodsListView>() {
    /**
     * Sent as the tabType parameter of list and all-off-shelf requests; loaders copy it when the
     * Observable is built, so a later change does not alter a request already created.
     */
    var tabType = 0
    /**
     * Copied onto every loaded model so new rows match the current batch-edit mode.
     */
    var batchEdit = false
    /**
     * When true, every model on a loaded page is marked selected and added to selectedGoods.
     */
    var selectAll = false
    /**
     * Only the latest loadGoodsList subscription is kept; starting a new one disposes this one.
     */
    var listDisposable: Disposable? = null
    /**
     * Next page to request: reset to 1 on a clearing load and incremented after a page that is not
     * the last.
     */
    var pageNo = 1
    /**
     * Membership uses contains, so it depends on ShopGoodsModel equality, not identity.
     */
    var selectedGoods = ArrayList<ShopGoodsModel>()

    /**
     * The status observable is always included, while the list observable is added only when a
     * view is attached, so the list may have one or two entries.
     */
    override fun getObservables(showLoading: Boolean): List<Observable<Any>> {
        val observables = mutableListOf<Observable<Any>>()
        observables.add(
            Observable.create { o ->
                GlobalScope.launch(Dispatchers.Main) {
                    val request =
                        QuanotoRequestBuilder<ShopGoodsStatusModel>("POST", NetConfig.getMHost("/dist/api"), "/shop/goods/goodsStatus")
                    request.body = mapOf(
                            "shopId" to ServiceManager.getService(KulaAccountService::class.java).accountId
                    )
                    val result = request.awaitRequest(ShopGoodsStatusModel::class.java)
                    // Only code 200 with a non-null result counts as success; anything else
                    // becomes a NetError carrying the server code and message, or -1 for a missing
                    // body.
                    if (result.code == 200) {
                        val data = result.result
                        if (data != null) {
                            view?.updateTabs(data)
                            o.onNext(data)
                            o.onComplete()
                        } else {
                            o.tryOnError(NetError(-1, "ShopGoodsStatusModel == null"))
                        }
                    } else {
                        o.tryOnError(NetError(result.code, result.message))
                    }
                }
            }
        )
        // currentTabType is captured here, before the coroutine starts, so the request uses the
        // tab that was active when the observable was built.
        view?.let {
            val currentTabType = tabType
            observables.add(
                Observable.create { o ->
                    GlobalScope.launch(Dispatchers.Main) {
                        // the initial load always starts from the first page
                        pageNo = 1
                        // Show and hide are both gated on the same flag, so the spinner is only
                        // hidden when this call showed it.
                        if (showLoading) {
                            view?.showLoading()
                        }
                        val request = QuanotoRequestBuilder<ShopGoodsListModel>(
                                "POST",
                                NetConfig.getMHost("/dist/api"),
                                "/shop/goods/esList"
                        )
                        val accountId =
                                ServiceManager.getService(KulaAccountService::class.java).accountId
                        request.body = mapOf(
                                "shopId" to accountId,
                                "pageNo" to pageNo,
                                "pageSize" to "20",
                                "tabType" to currentTabType.toString(),
                                "fromCache" to "false",
                                "userType" to "1",
                                "accoundId" to accountId
                        )

                        val result = request.awaitRequest(ShopGoodsListModel::class.java)
                        if (showLoading) {
                            view?.hideLoading()
                        }
                        if (pageNo > 1) {
                            view?.finishLoadMore()
                        }
                        // The snapshot is taken before selectedGoods is cleared so that items
                        // selected earlier can be found again among the freshly loaded models.
                        val selectedGoodsSnapshot = ArrayList<ShopGoodsModel>(selectedGoods)
                        view?.resetData()
                        selectedGoods.clear()
                        if (result.code == 200) {
                            val data = result.result
                            if (data != null) {
                                val list = data.list
                                list?.let {
                                    // Each model takes the current batch-edit flag; with selectAll
                                    // every model is selected, otherwise only models equal to a
                                    // snapshot entry are reselected. For example, if goods A and C
                                    // were selected and the page returns A, B, C, then A and C are
                                    // marked again and selectedGoods becomes [A, C].
                                    for (model in list) {
                                        model.batchEdit = batchEdit
                                        if (selectAll) {
                                            model.selected = selectAll
                                            if (model.selected) {
                                                selectedGoods.add(model)
                                            }
                                        } else {
                                            if (selectedGoodsSnapshot.contains(model)) {
                                                model.selected = true
                                                selectedGoods.add(model)
                                            }
                                        }
                                    }
                                    view?.setDataList(list)
                                }

                                // A page at or past totalPage is the last one: load more is turned
                                // off, and the empty state appears only when the first page has no
                                // items. With totalPage 3 and pageNo 1, pageNo becomes 2 and load
                                // more stays enabled.
                                if (data.totalPage <= pageNo) {
                                    view?.setLoadMoreEnabled(false)
                                    if (pageNo == 1 && (list == null || list.isEmpty())) {
                                        view?.showEmpty()
                                    } else {
                                        view?.refresh()
                                    }
                                } else {
                                    pageNo++
                                    view?.setLoadMoreEnabled(true)
                                }
                                // Emitting and completing lets a combining subscriber in the base
                                // presenter treat this request as finished.
                                o.onNext(data)
                                o.onComplete()
                            } else {
                                o.tryOnError(NetError(-1, "ShopGoodsStatusModel == null"))
                            }
                        } else {
                            o.tryOnError(NetError(result.code, result.message))
                        }
                    }
                }
            )
        }
        return observables
    }

    /**
     * Skips models already present, so repeated taps cannot add a duplicate.
     */
    fun addSelectedGoods(model: ShopGoodsModel) {
        if (!selectedGoods.contains(model)) {
            selectedGoods.add(model)
        }
    }

    /**
     * With clear set, this reloads from page 1 and replaces the view's data; without it, the page
     * in pageNo is appended, which suits load more.
     */
    fun loadGoodsList(showLoading: Boolean, clear: Boolean) {
        view?.let {
            // Disposing the previous subscription does not cancel its GlobalScope coroutine; it
            // only makes that coroutine's isDisposed check below return early.
            listDisposable?.let { d ->
                if (!d.isDisposed) {
                    d.dispose()
                }
            }
            val currentTabType = tabType
            listDisposable =
                    Observable.create<Any> { o ->
                        GlobalScope.launch(Dispatchers.Main) {
                            if (clear) {
                                pageNo = 1
                            }
                            if (showLoading) {
                                view?.showLoading()
                            }
                            val request = QuanotoRequestBuilder<ShopGoodsListModel>(
                                    "POST",
                                    NetConfig.getMHost("/dist/api"),
                                    "/shop/goods/esList"
                            )
                            val accountId =
                                    ServiceManager.getService(KulaAccountService::class.java).accountId
                            request.body = mapOf(
                                    "shopId" to accountId,
                                    "pageNo" to pageNo,
                                    "pageSize" to "20",
                                    "tabType" to currentTabType.toString(),
                                    "fromCache" to "false",
                                    "userType" to "1",
                                    "accoundId" to accountId
                            )

                            val result = request.awaitRequest(ShopGoodsListModel::class.java)
                            if (showLoading) {
                                view?.hideLoading()
                            }
                            // A request superseded by a newer call or by onDetach stops here,
                            // after hiding its spinner, so it cannot overwrite the newer page or
                            // the selection.
                            if (o.isDisposed) {
                                return@launch
                            }
                            // When pageNo is above 1 this result answers a load-more gesture, so
                            // the view's load-more indicator is finished.
                            if (pageNo > 1) {
                                view?.finishLoadMore()
                            }
                            val selectedGoodsSnapshot = ArrayList<ShopGoodsModel>(selectedGoods)
                            // Without clear the existing rows and selection are kept, and the
                            // snapshot still restores selection for matching models on the new
                            // page.
                            if (clear) {
                                view?.resetData()
                                selectedGoods.clear()
                            }
                            if (result.code == 200) {
                                val data = result.result
                                if (data != null) {
                                    val list = data.list
                                    list?.let {
                                        for (model in list) {
                                            model.batchEdit = batchEdit
                                            if (selectAll) {
                                                model.selected = selectAll
                                                if (model.selected) {
                                                    selectedGoods.add(model)
                                                }
                                            } else {
                                                if (selectedGoodsSnapshot.contains(model)) {
                                                    model.selected = true
                                                    selectedGoods.add(model)
                                                }
                                            }
                                        }
                                        view?.setDataList(list)
                                    }

                                    if (data.totalPage <= pageNo) {
                                        view?.setLoadMoreEnabled(false)
                                        if (pageNo == 1 && (list == null || list.isEmpty())) {
                                            view?.showEmpty()
                                        } else {
                                            view?.refresh()
                                        }
                                    } else {
                                        pageNo++
                                        view?.setLoadMoreEnabled(true)
                                    }
                                    o.onNext(data)
                                    o.onComplete()
                                } else {
                                    o.onError(NetError(-1, "ShopGoodsStatusModel == null"))
                                }
                            } else {
                                o.onError(NetError(result.code, result.message))
                            }
                        }
                    }.subscribe({ }, Throwable::printStackTrace)
        }
    }

    /**
     * Refreshes only the tab status, disposing the inherited disposable first so at most one
     * status subscription is held through it.
     */
    fun loadGoodsStatus() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        val observable =
                Observable.create<Any> { o ->
                    GlobalScope.launch(Dispatchers.Main) {
                        val request = QuanotoRequestBuilder<ShopGoodsStatusModel>(
                                "POST",
                                NetConfig.getMHost("/dist/api"),
                                "/shop/goods/goodsStatus"
                        )
                        request.body = mapOf(
                                "shopId" to ServiceManager.getService(KulaAccountService::class.java).accountId
                        )

                        val result = request.awaitRequest(ShopGoodsStatusModel::class.java)
                        if (result.code == 200) {
                            val data = result.result
                            if (data != null) {
                                // The tabs are updated inside the coroutine before emission, so
                                // the empty subscriber below only needs to log errors.
                                view?.updateTabs(data)
                                o.onNext(data)
                                o.onComplete()
                            } else {
                                o.tryOnError(NetError(-1, "ShopGoodsStatusModel == null"))
                            }
                        } else {
                            o.tryOnError(NetError(result.code, result.message))
                        }
                    }
                }

        disposable = observable.subscribe({ }, Throwable::printStackTrace)
    }

    /**
     * Disposing listDisposable makes any list request still in flight skip its view updates once
     * its response arrives.
     */
    override fun onDetach() {
        super.onDetach()
        listDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * Returns true only for code 200 with a result of true. On failure it shows the server message
     * as a toast, or a fixed fallback text when the message is empty.
     */
    suspend fun setTopGoods(goodsId: String): Boolean {
        val request = QuanotoRequestBuilder<Boolean>(
                "POST",
                NetConfig.getMHost("/dist/api"),
                "/shop/goods/putTop"
        )
        request.body = mapOf(
                "shopOwnerId" to ServiceManager.getService(KulaAccountService::class.java).accountId,
                "goodsId" to goodsId
        )
        val resultData = request.awaitRequest(Boolean::class.java)

        val result = resultData.code == 200 && resultData.result == true
        if (!result) {
            ToastUtils.show(resultData.message.let { if (it.isEmpty()) "置顶失败" else it }, 0)
        }
        return result
    }

    /**
     * Sends the selection in chunks of at most the configured limit; with limit 50 and 120
     * selected, three requests of 50, 50 and 20 goods are sent. It returns true whenever the
     * selection was non-empty, without reading the Boolean each offShelveGoods call returns.
     */
    suspend fun batchOffShelveGoods(): Boolean {
        var result = false
        if (selectedGoods.size != 0) {
            val limit =
                    ShopkeeperConfigManager.getCurrentConfig().shopManageBatchEditLimit
            // send the selection in batches bounded by the configured limit
            while (selectedGoods.size > limit) {
                // The first limit entries form the chunk; removeAll then drops them, so each loop
                // pass shrinks selectedGoods by limit until at most limit remain.
                val list = ArrayList<ShopGoodsModel>(limit)
                for (i in 0 until limit) {
                    list.add(selectedGoods[i])
                }
                offShelveGoods(list)
                selectedGoods.removeAll(list)
            }
            // The remainder, one to limit items, goes out in a final request, after which the
            // selection is emptied.
            if (!selectedGoods.isEmpty()) {
                offShelveGoods(selectedGoods)
                selectedGoods.clear()
            }
            result = true
        }
        return result
    }

    // returns the response data on success, otherwise the error message
    suspend fun offShelveAllGoods(): Any? {
        val request = QuanotoRequestBuilder<Boolean>(
                "GET",
                NetConfig.getMHost("/dist/api"),
                "/shop/goods/allOffShelves"
        )
        // Sent as a query parameter on a GET, unlike the other calls, which post a body.
        request.params = mapOf("tabType" to tabType.toString())
        val resultData = request.awaitRequest(Boolean::class.java)
        // Callers tell the outcomes apart by type: the Boolean result on code 200, otherwise the
        // message String.
        return if (resultData.code == 200) resultData.result else resultData.message
    }

    fun getSelectedCount(): Int {
        return selectedGoods.size
    }

    /**
     * Only goodsId values are sent. On success the same model objects are passed to removeGoods so
     * the view drops those rows; on failure nothing is removed and a toast shows the server
     * message or a fixed fallback text.
     */
    suspend fun offShelveGoods(list: ArrayList<ShopGoodsModel>): Boolean {
        val ids = ArrayList<Long>()
        for (model in list) {
            ids.add(model.goodsId)
        }
        val request = QuanotoRequestBuilder<Boolean>(
                "POST",
                NetConfig.getMHost("/dist/api"),
                "/shop/goods/offShelves"
        )
        request.body = mapOf(
                "shopOwnerId" to ServiceManager.getService(KulaAccountService::class.java).accountId,
                "goodsIds" to ids
        )
        val resultData = request.awaitRequest(Boolean::class.java)

        val result = resultData.code == 200 && resultData.result == true
        if (result) {
            view?.removeGoods(list)
        } else {
            ToastUtils.show(resultData.message.let { if (it.isEmpty()) "下架失败" else it }, 0)
        }
        return result
    }
}
