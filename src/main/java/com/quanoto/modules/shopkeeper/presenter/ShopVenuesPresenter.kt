/*
 * Drives a paged list of shop venues for a ShopVenuesListView. Each load runs as a Main-thread
 * coroutine wrapped in an RxJava Observable, fetches three venues starting at loadedCount, and
 * pushes data, loading, load-more and empty states to the view. loadedCount is shared state: it is
 * the offset of the next page, grows by each page's size, is reset by needResetData and drops by
 * one after each successful delete. Each page with a result also posts a VenuesEmptyEvent on
 * EventBus. The other suspend methods issue single GET calls to pin a venue, remove it or take
 * venues off shelves.
 */
package com.quanoto.modules.shopkeeper.presenter

import com.quanoto.modules.shopkeeper.model.NetError
import com.quanoto.modules.shopkeeper.model.ShopVenuesModel
import com.quanoto.modules.shopkeeper.model.VenuesEmptyEvent
import com.quanoto.modules.shopkeeper.view.ShopVenuesListView
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.ext.ResponseData
import com.quanoto.modules.net.cookie.awaitRequest
import io.reactivex.internal.functions.Functions

class ShopVenuesPresenter : ShopBasePresenter<ShopVenuesListView>() {

    /**
     * Server-reported total from the latest page; it is compared with loadedCount to decide
     * whether more pages remain.
     */
    @JvmField
    var totalCount: Int = 0

    /**
     * 已加载到的数量
     */
    @JvmField
    var loadedCount: Int = 0

    /**
     * 标记初始化的数据刷新情况
     */
    override fun getObservables(isRefresh: Boolean): MutableList<Observable<Any>> {
        //列表内容
        return mutableListOf<Observable<Any>>(getShopVenuesObservable(isRefresh, true))
    }

    /**
     * Calls onDetach() before starting, then keeps the subscription in disposable; disposing it
     * cancels the coroutine through setCancellable. Errors are only printed, so a failed load does
     * not reach RxJava's global error handler.
     */
    fun loadVenues(isRefresh: Boolean, needResetData: Boolean) {
        onDetach()
        val observable = Observable.create<Any> { emitter ->
            subscribeShopVenues(needResetData, this, isRefresh, emitter)
        }
        disposable = observable.subscribe(Functions.emptyConsumer(), Consumer { t ->
            t.printStackTrace()
        })
    }

    suspend fun setTopVenues(id: String?): Boolean {
        val builder = QuanotoRequestBuilder<Boolean>("GET",
                NetConfig.getMHost("/dist/api"), "/shopGoodsCollection/stickShopMarketingChecklist")
        builder.params = mapOf(Pair("venueId", id.toString()))
        val request = builder.awaitRequest(Boolean::class.java)
        // Success needs both code 200 and a true result; otherwise the server message is toasted,
        // or a fallback text when that message is empty.
        val isSuccess = request.code == 200 && request.result == true
        if (!isSuccess) {
            ToastUtils.show(if (request.message.isNotEmpty()) request.message else "清单置顶失败", 0)
        }
        return isSuccess
    }

    suspend fun deleteVenues(id: String?): Boolean {
        val builder = QuanotoRequestBuilder<Boolean>("GET",
                NetConfig.getMHost("/dist/api"), "/shopGoodsCollection/removeShopVenue")
        builder.params = mapOf(Pair("venueId", id.toString()))
        val request = builder.awaitRequest(Boolean::class.java)
        val isSuccess = request.code == 200 && request.result == true
        // The server list is one shorter after a removal, so the offset moves back one: with 6
        // loaded, the next page starts at 5 and no venue is skipped.
        if (isSuccess) {
            loadedCount--
        } else {
            ToastUtils.show(if (request.message.isNotEmpty()) request.message else "删除清单失败", 0)
        }
        return isSuccess
    }

    fun requestVenuesList() {
        // Fetches only the first page to report whether the shop has any venues; loadedCount,
        // totalCount and the view are left untouched.
        GlobalScope.launch(Dispatchers.Default) {
            val it = fetchVenuesPage(0)
            if(it.code == 200) {
                it.result?.let { model ->
                    EventBus.getDefault().post(VenuesEmptyEvent(model.totalCount <= 0))
                }
            }
        }
    }

    /**
     * Cold: nothing is requested until subscription, and each subscriber starts its own load.
     */
    fun getShopVenuesObservable(isRefresh: Boolean, needResetData: Boolean): Observable<Any> {
        return Observable.create<Any> { emitter ->
            subscribeShopVenues(needResetData, this, isRefresh, emitter)
        }
    }

    suspend fun offShelves4Venue(): Any {
        val builder = QuanotoRequestBuilder<Boolean>("GET",
                NetConfig.getMHost("/dist/api"), "/shopGoodsCollection/offShelves4Venue")
        val request = builder.awaitRequest(Boolean::class.java)
        // Returns a Boolean on code 200 and the server message otherwise, so callers must check
        // the type.
        return if (request.code == 200) request.result == true else request.message
    }

    suspend fun fetchVenuesPage(offset: Int): ResponseData<ShopVenuesModel> {
        // The underscore entry carries the current time, giving every request a distinct query
        // string.
        val param = mapOf<String, String>(
                "shopOwnerId" to ServiceManager.getService(KulaAccountService::class.java).accountId,
                "offset" to offset.toString(),
                "limit" to "3",
                "showHidden" to "true",
                "_" to System.currentTimeMillis().toString()
        )
        val builder = QuanotoRequestBuilder<ShopVenuesModel>("GET",
                NetConfig.getMHost("/dist/api"), "/shopGoodsCollection/listShopVenues")
        builder.params = param
        return builder.awaitRequest(ShopVenuesModel::class.java)
    }

    companion object {
        fun subscribeShopVenues(needResetData: Boolean, presenter: ShopVenuesPresenter, isRefresh: Boolean, emitter: ObservableEmitter<Any>) {
            // Runs on Main so that view calls happen on the UI thread; the job is cancelled when
            // the subscriber disposes.
            val job = GlobalScope.launch(Dispatchers.Main) {
                if (needResetData) {
                    presenter.loadedCount = 0
                }
                if (isRefresh) {
                    presenter.view?.run {
                        showLoading()
                    }
                }

                val response = try {
                    presenter.fetchVenuesPage(presenter.loadedCount)
                } finally {
                    // Runs also when the load is cancelled while waiting, so its loading state ends.
                    if (isRefresh) {
                        presenter.view?.run {
                            hideLoading()
                        }
                    }
                }
                // Once the load is cancelled, it stops here and touches neither the view nor the
                // emitter.
                if (!isActive) return@launch

                // A non-zero offset means this was a load-more request, so the view's load-more
                // state is finished; a reset load has just set loadedCount to 0 and skips this.
                if (presenter.loadedCount > 0) {
                    presenter.view?.run {
                        finishLoadMore()
                    }
                }

                if (needResetData) {
                    presenter.view?.run {
                        resetData()
                    }
                }

                if (response.code == 200) {
                    response.result?.let { result ->
                        presenter.totalCount = result.totalCount
                        EventBus.getDefault().post(VenuesEmptyEvent(result.totalCount <= 0))
                        result.shopVenuesDataList?.let { dataList ->
                            presenter.loadedCount += dataList.size
                            presenter.view?.run {
                                setDataList(dataList)
                            }
                        }
                        // Example with totalCount 7: pages of 3 bring loadedCount to 3 and then 6,
                        // with load-more on; the third page brings it to 7, which turns load-more
                        // off and calls refresh().
                        if (presenter.loadedCount < presenter.totalCount) {
                            presenter.view?.run {
                                setLoadMoreEnabled(true)
                            }
                        } else {
                            presenter.view?.run {
                                setLoadMoreEnabled(false)
                            }
                            if (presenter.totalCount == 0) {
                                presenter.view?.run {
                                    showEmpty()
                                }
                            } else {
                                presenter.view?.run {
                                    refresh()
                                }
                            }
                        }
                        emitter.onNext(result)
                        emitter.onComplete()
                    } ?: run {
                        // A 200 response without a body is reported as an error with code -1.
                        emitter.onError(NetError(-1, "ShopVenuesModel == null"))
                    }
                } else {
                    emitter.onError(NetError(response.code, response.message))
                }
            }
            emitter.setCancellable { job.cancel() }
        }
    }

}
