/*
 * Loads a shop owner's checklists from the server in pages of three and pushes each page to the
 * view. It also offers suspend calls that check the checklist limit, pin a checklist, delete one
 * and remove off-shelf checklists. loadedCount serves as the request offset and is matched against
 * totalSize to turn load-more on or off. Each page load is an Observable that wraps a coroutine on
 * the main dispatcher, and disposing it cancels that coroutine. deleteChecklist lowers loadedCount
 * so that the next page's offset stays aligned with the server list.
 */
package com.quanoto.modules.shopkeeper.presenter

import com.quanoto.modules.shopkeeper.model.NetError
import com.quanoto.modules.shopkeeper.model.ShopAddCheckListModel
import com.quanoto.modules.shopkeeper.model.ShopCheckListModel
import com.quanoto.modules.shopkeeper.model.ThemeChecklistDtos
import com.quanoto.modules.shopkeeper.view.ShopCheckListView
import io.reactivex.Observable
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.cookie.awaitRequest
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ShopCheckListPresenter: ShopBasePresenter<ShopCheckListView>(){
    /**
     * Total count from the last successful list response. It decides whether load-more stays
     * enabled and whether the empty state is shown.
     */
    var totalSize = 0
    /**
     * Number of server items loaded so far, sent as the offset. It does not count the inserted add
     * entry and is reset to zero when clear is set.
     */
    var loadedCount = 0
    fun loadCheckLists(showLoading: Boolean, clear: Boolean) {
        onDetach()
        // Emitted values are ignored and errors are only printed. The subscription is kept in
        // disposable so that it can be cancelled later.
        disposable = getShopCheckListObservable(showLoading, clear).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace)
    }

    // Returns the server's error message instead of a Boolean when the request fails
    suspend fun deleteInvalidChecklist(): Any {
        val httpResponse = QuanotoRequestBuilder<Boolean>("GET",
                NetConfig.getMHost("/dist/api"),
                "/shopChecklist/offShelves4Checklist")
                .awaitRequest(Boolean::class.java)
        // On a 200 response, a null or false result gives false. Any other code returns the
        // message string.
        return if (httpResponse.code == 200) httpResponse.result == true else httpResponse.message
    }

    suspend fun canAddCheckList(): Boolean {
        val httpResponse = QuanotoRequestBuilder<Boolean>("GET",
                NetConfig.getMHost("/dist/api"),
                "/shopChecklist/shopChecklistSizeOutOfBounds")
                .awaitRequest(Boolean::class.java)
        // A true result means the limit is already reached, so this returns false after the toast.
        // A non-200 response still returns true.
        if (httpResponse.code == 200 && httpResponse.result == true) {
            ToastUtils.show("空间清单数量已达到上限", 0)
            return false
        }
        return true
    }

    suspend fun setTopChecklist(shopChecklistId: String): Boolean {
        val httpResponse = QuanotoRequestBuilder<Boolean>("GET",
                NetConfig.getMHost("/dist/api"),
                "/shopChecklist/stickShopChecklist")
                .apply { params = mapOf("shopId" to ServiceManager.getService(KulaAccountService::class.java).accountId,
                        "shopChecklistId" to shopChecklistId) }
                .awaitRequest(Boolean::class.java)
        return if (httpResponse.code == 200 && httpResponse.result == true) true else {
            // Uses the server message when it is non-empty, otherwise a fixed fallback text.
            ToastUtils.show(httpResponse.message.let { if (it.isNotEmpty()) it else "清单置顶失败" }, 0)
            false
        }
    }


    suspend fun deleteChecklist(id: String): Boolean {
        val httpResponse = QuanotoRequestBuilder<Boolean>("POST",
                NetConfig.getMHost("/dist/api"),
                "/shopChecklist/delShopChecklist")
                .apply { body = arrayListOf(id) }
                .awaitRequest(Boolean::class.java)
        return if (httpResponse.code == 200 && httpResponse.result == true) {
            // The deleted item sat before the current offset, so the offset drops by one. With 6
            // loaded, deleting one gives 5, and the next page starts at the item that moved down
            // to index 5.
            loadedCount--
            true
        } else {
            ToastUtils.show(httpResponse.message.let { if (it.isNotEmpty()) it else "删除清单失败" }, 0)
            false
        }
    }

    fun getShopCheckListObservable(showLoading: Boolean, clear: Boolean): Observable<Any> {
        return Observable.create<Any> {
            // Runs on Main because every view call below touches UI. The job is cancelled through
            // setCancellable.
            val job = GlobalScope.launch(Dispatchers.Main) {
                if (clear) {
                    loadedCount = 0
                }
                if (showLoading) {
                    view?.showLoading()
                }
                // Example: with loadedCount 3, the request asks for offset "3" with size "3". Each
                // request also carries the current time under "_".
                val parameters = mapOf("shopOwnerId" to ServiceManager.getService(KulaAccountService::class.java).accountId,
                        "offset" to loadedCount.toString(), "size" to "3", "showHidden" to "true", "_" to System.currentTimeMillis().toString())
                val httpResponse = try {
                    QuanotoRequestBuilder<ShopCheckListModel>(
                            "GET",
                            NetConfig.getMHost("/dist/api"),
                            "/shopChecklist/listShopChecklist"
                    ).apply { params = parameters }.awaitRequest(ShopCheckListModel::class.java)
                } finally {
                    // Runs also when the load is cancelled while waiting, so its loading state ends.
                    if (showLoading) {
                        view?.hideLoading()
                    }
                }
                // Stops before touching the view or the emitter when the job was cancelled.
                if (!isActive) return@launch
                // loadedCount still holds the count from before this page, so this fires only for
                // pages after the first.
                if (loadedCount > 0) {
                    view?.finishLoadMore()
                }

                if (clear) {
                    view?.resetData()
                }

                if (httpResponse.code == 200) {
                    httpResponse.result?.let { shopCheckListModel: ShopCheckListModel ->
                            totalSize = shopCheckListModel.totalSize

                            shopCheckListModel.themeChecklistDtos?.let { themeChecklistDtos: MutableList<ThemeChecklistDtos> ->
                                // The first page gets the "add checklist" entry in front; it is not counted in the offset
                                if (loadedCount == 0) {
                                    // Example: a first page of 3 items sets loadedCount to 3, and
                                    // the view receives 4 entries with the add entry at index 0.
                                    loadedCount += themeChecklistDtos.size
                                    themeChecklistDtos.add(0, ShopAddCheckListModel())
                                } else {
                                    loadedCount += themeChecklistDtos.size
                                }
                                view?.setDataList(themeChecklistDtos)
                            }
                            // Example: totalSize 7 with 6 loaded keeps load-more on. At 7 it turns
                            // off and the view is refreshed.
                            if (loadedCount < totalSize) {
                                view?.setLoadMoreEnabled(true)
                            } else {
                                view?.setLoadMoreEnabled(false)
                                // A total of zero shows the empty state instead of a refresh.
                                if (totalSize == 0) {
                                    view?.showEmpty()
                                } else {
                                    view?.refresh()
                                }
                            }
                        // Emits only when the result is non-null. A null result reports error code
                        // -1 instead.
                        it.onNext(shopCheckListModel)
                        it.onComplete()

                        } ?: it.onError(NetError(-1, "ShopVenuesModel == null"))
                } else {
                    // Any non-200 code is passed on with the server's message.
                    it.onError(NetError(httpResponse.code, httpResponse.message))
                }
            }
            it.setCancellable { job.cancel() }
        }
    }

    override fun getObservables(showLoading: Boolean): List<Observable<Any>> {
        // Always clears, so this path reloads from offset zero.
        return arrayListOf(getShopCheckListObservable(showLoading, true))
    }
}
