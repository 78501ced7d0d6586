/*
 * Builds the "today" home tab by fetching a main-push payload, an activity payload and a paged
 * feed list, turning each JSON section into view models and handing them to the view's lists
 * before calling refreshAdapter. fetchData puts the sources in a list of Observables, with main
 * push and activity only on refresh and the feed always, and merges them with flatMap. It counts
 * failed sources so that loadComplete can report whether every one failed. The refresh runnable
 * re-runs the main-push request and is posted on the main looper to fire at the flash-sale time.
 * fetchData and onDestroy dispose the stored subscription, and onDestroy also removes the pending
 * refresh.
 */
package com.quanoto.modules.home.presenter

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import app.util.AppHelper
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.thread.ThreadCore
import com.quanoto.modules.home.model.HomeActivityModel
import com.quanoto.modules.home.model.HomeBannerHolderModel
import com.quanoto.modules.home.model.HomeFeaturedModel
import com.quanoto.modules.home.model.HomeFeedListModel
import com.quanoto.modules.home.model.HomeNewShopkeeperModel
import com.quanoto.modules.home.model.HomeOverseasModel
import com.quanoto.modules.home.model.HomePromotionModel
import com.quanoto.modules.home.model.HomeSecKillModel
import com.quanoto.modules.home.model.HomeTopAndNewestModel
import com.quanoto.modules.home.view.TodayHomeView
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.QuanotoRequestEngine.OnResponseWithCacheListener
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.cookie.awaitRequest
import com.quanoto.modules.net.ext.DataParser
import com.quanoto.modules.net.ext.ResponseData
import com.quanoto.modules.shopkeeper.model.NetError
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @desc 首页-今日presenter
 */
class TodayHomePresenter : BaseHomePresenter<TodayHomeView>() {
    /**
     * Re-runs only the main-push request and ignores its values; an error shows its stack trace as
     * a toast. This subscription is not kept in disposable, so fetchData and onDestroy cannot
     * dispose it; onDestroy only removes a refresh that has not yet run.
     */
    val refresh = LifefulRunnable({
        getTodayMainPushObservable().subscribe({ },
                { throwable ->
                    view?.showToast(-1, throwable.stackTraceToString())
                },
                { })
    }, null)
    /**
     * Subscription of the latest merged load started by fetchData.
     */
    var disposable: Disposable? = null

    /**
     * 加载数据
     */
    fun fetchData(fromRefresh: Boolean, offset: Int, type: Int) {
        // Cancels the previous load; its emitters then report isDisposed, and the success paths
        // return without touching the view.
        disposable?.dispose()
        // flatMap merges the sources, so values arrive in completion order rather than list order;
        // the size of this list is also the number of failures that makes loadComplete(true).
        val observables = ArrayList<Observable<out Any?>>()
        if (fromRefresh) {
            observables.add(getTodayMainPushObservable())
            // Wraps a suspend request in an Observable and launches it on Main so the view is
            // updated on the main thread; the coroutine is not tied to the presenter, so the
            // isDisposed check after the await is what drops stale results.
            val activityObservable = Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Any?>? ->
                GlobalScope.launch(Dispatchers.Main) {
                    val mBuilder = QuanotoRequestBuilder("GET", NetConfig.getMHost("/dist/api"), "/shop/home/activity/queryActivityData")
                    val result = mBuilder.awaitRequest(JSONObject::class.java)
                    if (emitter?.isDisposed == true) return@launch
                    view?.endLoading()
                    if (result.code == 200) {
                        val data = result.result as JSONObject?
                        if (data != null) {
                            view?.apply {
                                val dataList = ArrayList<Any?>()
                                val newFineGoodsBean = data.getJSONObject("newFineGoods")
                                if (newFineGoodsBean != null) {
                                    dataList.add(HomeNewShopkeeperModel(newFineGoodsBean))
                                }
                                val promotionBean = data.getJSONObject("promotion")
                                if (promotionBean != null) {
                                    val promotionModel = HomePromotionModel(promotionBean)
                                    dataList.add(promotionModel)
                                }
                                // The promotion list is replaced as a whole, with newFineGoods
                                // first and then promotion; if both sections are missing, it is
                                // cleared.
                                promotionDataList.clear()
                                promotionDataList.addAll(dataList)
                                refreshAdapter()
                            }
                            // A raw JSONObject is neither a NetError nor a ResponseData, so the
                            // merged subscriber ignores it and it does not count as an error.
                            emitter?.onNext(data)
                        } else {
                            emitter?.onNext(NetError(-1, "request result == null !!!"))
                        }
                    } else {
                        // A non-200 code becomes a NetError, which adds one to errNum.
                        emitter?.onNext(NetError(result.code, result.message))
                    }
                    emitter?.onComplete()
                }
            })
            observables.add(activityObservable)
        }
        val feedObservable = Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Any?>? ->
            GlobalScope.launch(Dispatchers.Main) {
                val builder = QuanotoRequestBuilder("GET", NetConfig.getMHost("/dist/api"), "/shop/app/getFeedList")
                // Page size is fixed at 4; offset and type come from the caller, and the account
                // id from the account service.
                builder.params = mapOf("offset" to offset.toString(), "limit" to "4", "shopOwnerId" to ServiceManager.getService(KulaAccountService::class.java).accountId, "needFilter" to "true", "type" to type.toString())
                val result = builder.awaitRequest(HomeFeedListModel::class.java)
                if (emitter?.isDisposed == true) return@launch
                view?.endLoading()
                // Emits the result unchecked; the merged subscriber tests its code and payload
                // type.
                emitter?.onNext(result)
                emitter?.onComplete()
            }
        })
        observables.add(feedObservable)
        // Counts the sources that reported a failure. Example: a refresh with three sources where
        // only main push fails gives 1 of 3, so loadComplete(false).
        var errNum = 0
        disposable = Observable.fromIterable(observables)
                .flatMap { t: Observable<out Any?>? -> t }
                .subscribe({ o: Any? ->
                    if (o is NetError) {
                        view?.showToast(o.code, o.errorMsg)
                        errNum++
                    } else if (o is ResponseData<*>) {
                        if (o.code == 200) {
                            val model = o.result
                            if (model is HomeFeedListModel) {
                                view?.apply {
                                    // The view's own offset, not the parameter, decides paging; 0
                                    // means first page, so old feeds are cleared before appending.
                                    if (this.offset == 0) {
                                        feedsDataList.clear()
                                    }
                                    val data = model.feeds()
                                    if (!data.isEmpty()) {
                                        // The offset advances by the feeds received, e.g. 4 plus 4
                                        // new feeds gives 8; an empty page leaves it unchanged.
                                        this.offset += data.size
                                        feedsDataList.addAll(data)
                                    }
                                    // With totalSize 10, an offset of 8 keeps load-more on and 10
                                    // turns it off; if an empty page arrives while the offset is
                                    // below totalSize, load-more stays on.
                                    if (this.offset < model.totalSize) {
                                        loadMoreModel.noMore = false
                                        enableLoadMore = true
                                    } else {
                                        loadMoreModel.noMore = true
                                        enableLoadMore = false
                                    }
                                    refreshAdapter()
                                }
                            } else {
                                // A 200 code with a payload that is not a HomeFeedListModel, null
                                // included, counts as an error.
                                view?.showToast(-1, "request result == null !!!")
                                errNum++
                            }
                        } else {
                            view?.showToast(o.code, o.message)
                            errNum++
                        }
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    // An error from any source ends the whole merged stream, so the completion
                    // block and loadComplete do not run.
                    view?.showToast(-1, throwable.message.toString())
                }, {
                    // loadComplete is reported only for refresh loads, with true only when every
                    // source failed.
                    if (fromRefresh) {
                        if (errNum == observables.size) {
                            view?.loadComplete(true)
                        } else {
                            view?.loadComplete(false)
                        }
                    }
                })
    }

    /**
     * Returns a cold Observable, so each subscription sends a new request. With cache on, success
     * may be called first with cached data and then with the network result, and both passes
     * update the view and emit.
     */
    fun getTodayMainPushObservable(): Observable<Any?> {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Any?>? ->
            val builder = QuanotoRequestBuilder<JSONObject>("GET", NetConfig.getMHost("/dist/api"), "/shop/home/activity/queryTodayMainPush")
            builder.cache = true
            builder.parser = DataParser(JSONObject::class.java)
            builder.listener = object : OnResponseWithCacheListener<JSONObject>() {
                override fun onResponseSuccess(data: JSONObject?, fromCache: Boolean) {
                    // Only the success path checks for disposal before updating the view.
                    if (emitter?.isDisposed == true) return
                    val result = data as JSONObject?
                    view?.endLoading()
                    if (result != null) {
                        view?.apply {
                            val dataList = ArrayList<Any>()
                            val array = result.getJSONArray("bannerImgList")
                            if (array is JSONArray) {
                                // Each element that is itself a JSONArray becomes one banner row;
                                // other elements are skipped but still use up an index, so if
                                // element 0 is not an array, no banner gets the 8dp top margin.
                                array.forEachIndexed { index, any ->
                                    if (any is JSONArray) {
                                        val bannerModel = HomeBannerHolderModel(any)
                                        if (index == 0) {
                                            bannerModel.marginTop = AppHelper.dpToPx(8)
                                            bannerModel.marginBottom = 0
                                        } else {
                                            bannerModel.marginTop = AppHelper.dpToPx(4)
                                            bannerModel.marginBottom = 0
                                        }
                                        dataList.add(bannerModel)
                                    }
                                }
                            }
                            val flashSaleBean = result.getJSONObject("flashSale")
                            if (flashSaleBean != null) {
                                val flashSaleModel = HomeSecKillModel(flashSaleBean)
                                dataList.add(flashSaleModel)
                                //取消所有定时刷新
                                ThreadCore.getInstance().removeCallbacks(this@TodayHomePresenter.refresh)
                                //设置定时刷新
                                val intervalTime = flashSaleModel.timeFuture - AppHelper.getServerTime()
                                // Removes any pending refresh, then takes timeFuture minus the
                                // server time; e.g. a difference of 5000 posts refresh with that
                                // delay, while zero or less schedules nothing.
                                if (intervalTime > 0) {
                                    ThreadCore.getInstance().postOnMainLooper(this@TodayHomePresenter.refresh, intervalTime)
                                }
                            }
                            val selectedChannelBean = result.getJSONObject("selectedChannel")
                            if (selectedChannelBean != null) {
                                val featuredModel = HomeFeaturedModel(selectedChannelBean)
                                dataList.add(featuredModel)
                            }
                            val overseaBuyBean = result.getJSONObject("overseasBuy")
                            if (overseaBuyBean != null) {
                                val overseasModel = HomeOverseasModel(overseaBuyBean)
                                dataList.add(overseasModel)
                            }
                            // Top list and newest goods share one container row, each built with
                            // the container's type; the row is added only if at least one section
                            // exists.
                            val activityModel = HomeTopAndNewestModel()
                            val topListBean = result.getJSONObject("topList")
                            if (topListBean != null) {
                                val model = HomeActivityModel(activityModel.type, topListBean)
                                activityModel.topListModel = model
                            }
                            val newGoodsBean = result.getJSONObject("newGoods")
                            if (newGoodsBean != null) {
                                val model = HomeActivityModel(activityModel.type, newGoodsBean)
                                activityModel.newGoodsModel = model
                            }
                            if (topListBean != null || newGoodsBean != null) {
                                dataList.add(activityModel)
                            }
                            // Replaces the activity rows as a whole, so sections missing from a
                            // response disappear from the view.
                            activityDataList.clear()
                            activityDataList.addAll(dataList)
                            refreshAdapter()
                        }
                        emitter?.onNext(data)
                    } else if (!fromCache) {
                        emitter?.onNext(NetError(-1, "request result == null !!!"))
                    }
                    // Only the network pass completes the stream, so a cached pass cannot end the
                    // merge early.
                    if (!fromCache) emitter?.onComplete()
                }

                // A failure emits a NetError and completes whatever fromCache is.
                override fun onResponseFailure(code: Int, message: String?, data: Any?, fromCache: Boolean) {
                    view?.endLoading()
                    emitter?.onNext(NetError(code, message.toString()))
                    emitter?.onComplete()
                }
            }
            // The request is sent at subscription time, with a new engine for each subscriber.
            val engine = QuanotoRequestEngine()
            engine.addRequestMethod(builder, "GET")
            engine.executeOkHttpRequest(builder)
        })
    }

    /**
     * Stops the current load and any pending refresh.
     */
    override fun onDestroy() {
        disposable?.dispose()
        ThreadCore.getInstance().removeCallbacks(refresh)
    }
}
