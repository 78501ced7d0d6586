package com.quanoto.modules.shopkeeper.presenter

import com.quanoto.modules.shopkeeper.model.NetError
import com.quanoto.modules.shopkeeper.model.ShopAddCheckListModel
import com.quanoto.modules.shopkeeper.model.ShopCheckListModel
import com.quanoto.modules.shopkeeper.model.ThemeChecklistDtos
import com.quanoto.modules.shopkeeper.view.ShopCheckListView
import io.reactivex.Observable
import kit.common.app.mvp.presenter.EmptyOnNext
import kit.common.app.mvp.presenter.ShopBasePresenter
import kit.common.app.network.ApiUrls
import kit.common.app.network.RequestBuilder
import kit.common.app.network.response.BooleanParser
import kit.common.core.service.ServiceLocator
import kit.common.core.service.account.AccountModule
import kit.common.core.util.ToastUtil
import kit.common.core.util.request
import kit.user.api.service.AccountService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShopCheckListPresenter: ShopBasePresenter<ShopCheckListView>(){
    var totalSize = 0
    var loadedCount = 0
    fun loadCheckLists(showLoading: Boolean, clear: Boolean) {
        reset()
        subscription = getShopCheckListObservable(showLoading, clear).subscribe(EmptyOnNext, Throwable::printStackTrace)
    }

    // Returns the server's error message instead of a Boolean when the request fails
    suspend fun deleteInvalidChecklist(): Any {
        val httpResponse = RequestBuilder<Boolean>("GET",
                ApiUrls.getBaseUrl("/dist/api"),
                "/shopChecklist/offShelves4Checklist")
                .request(Boolean::class.java)
        // A 200 with a null or false body returns false.
        return if (httpResponse.code == 200) httpResponse.body == true else httpResponse.errMsg
    }

    suspend fun canAddCheckList(): Boolean {
        val httpResponse = RequestBuilder<Boolean>("GET",
                ApiUrls.getBaseUrl("/dist/api"),
                "/shopChecklist/shopChecklistSizeOutOfBounds")
                .request(Boolean::class.java)
        // Only a 200 with body true counts as the limit being reached. A failed request does not
        // block adding.
        if (httpResponse.code == 200 && httpResponse.body == true) {
            ToastUtil.show("空间清单数量已达到上限", 0)
            return false
        }
        return true
    }

    suspend fun setTopChecklist(shopChecklistId: String): Boolean {
        val httpResponse = RequestBuilder<Boolean>("GET",
                ApiUrls.getBaseUrl("/dist/api"),
                "/shopChecklist/stickShopChecklist")
                .setParameters(mapOf("shopId" to (ServiceLocator.get(AccountModule::class.java) as AccountService).getUserId(),
                        "shopChecklistId" to shopChecklistId))
                .request(BooleanParser())
        return if (httpResponse.code == 200 && httpResponse.body == true) true else {
            // Falls back to the fixed message when the server sends an empty error message.
            ToastUtil.show(httpResponse.errMsg.let { if (it.isNotEmpty()) it else "清单置顶失败" }, 0)
            false
        }
    }


    suspend fun deleteChecklist(id: String): Boolean {
        val httpResponse = RequestBuilder<Boolean>("POST",
                ApiUrls.getBaseUrl("/dist/api"),
                "/shopChecklist/delShopChecklist")
                .add(arrayListOf(id))
                .request(Boolean::class.java)
        return if (httpResponse.code == 200 && httpResponse.body == true) {
            // Keeps the paging offset aligned after a delete: with 6 loaded and one removed, the
            // next page starts at offset 5, so the item that moved up is not skipped.
            loadedCount--
            true
        } else {
            ToastUtil.show(httpResponse.errMsg.let { if (it.isNotEmpty()) it else "删除清单失败" }, 0)
            false
        }
    }

    fun getShopCheckListObservable(showLoading: Boolean, clear: Boolean): Observable<Any> {
        return Observable.create<Any> {
            // Runs on Main so all view calls happen on the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                // Resetting before the parameters are built makes a cleared load request offset 0.
                if (clear) {
                    loadedCount = 0
                }
                if (showLoading) {
                    view?.showLoading()
                }
                val parameters = mapOf("shopOwnerId" to (ServiceLocator.get(AccountModule::class.java) as AccountService).getUserId(),
                        "offset" to loadedCount.toString(), "size" to "3", "showHidden" to "true", "_" to System.currentTimeMillis().toString())
                val httpResponse = RequestBuilder<ShopCheckListModel>(
                        "GET",
                        ApiUrls.getBaseUrl("/dist/api"),
                        "/shopChecklist/listShopChecklist"
                ).setParameters(parameters).request(ShopCheckListModel::class.java)
                if (showLoading) {
                    view?.hideLoading()
                }
                // loadedCount is still the pre-request offset here. After a clear it is 0, so only
                // a paging request finishes the load-more state.
                if (loadedCount > 0) {
                    view?.finishLoadMore()
                }

                if (clear) {
                    view?.resetData()
                }

                if (httpResponse.code == 200) {
                    httpResponse.body?.let { shopCheckListModel: ShopCheckListModel ->
                            totalSize = shopCheckListModel.totalSize

                            shopCheckListModel.themeChecklistDtos?.let { themeChecklistDtos: MutableList<ThemeChecklistDtos> ->
                                // The first page gets the "add checklist" entry in front; it is not counted in the offset
                                if (loadedCount == 0) {
                                    loadedCount += themeChecklistDtos.size
                                    themeChecklistDtos.add(0, ShopAddCheckListModel())
                                } else {
                                    loadedCount += themeChecklistDtos.size
                                }
                                view?.setDataList(themeChecklistDtos)
                            }
                            // With totalSize 7, pages of 3 bring loadedCount to 3, 6 and 7.
                            // Load-more is turned off after the third page.
                            if (loadedCount < totalSize) {
                                view?.setLoadMoreEnabled(true)
                            } else {
                                view?.setLoadMoreEnabled(false)
                                if (totalSize == 0) {
                                    view?.showEmpty()
                                } else {
                                    view?.refresh()
                                }
                            }
                        // Emitted only after the view has been updated, so onNext sees the final
                        // loadedCount.
                        it.onNext(shopCheckListModel)
                        it.onComplete()

                        } ?: it.onError(NetError(-1, "ShopVenuesModel == null"))
                } else {
                    it.onError(NetError(httpResponse.code, httpResponse.errMsg))
                }
            }
        }
    }

    override fun getObservables(showLoading: Boolean): List<Observable<Any>> {
        // Always clears, so the base presenter's loads start from the first page.
        return arrayListOf(getShopCheckListObservable(showLoading, true))
    }
}
