/*
 * Handles the home header response. It builds banner, flash sale, featured, overseas and
 * top/newest models, installs them as the view's footer items and emits the raw JSON to the Rx
 * emitter. Both callbacks first end the pull-to-refresh. Failures become NetError items, so the
 * merged stream in HomeFeedPresenter keeps running and can count them. A flash sale reschedules
 * the presenter's refreshTask for the moment the sale ends.
 */
package com.quanoto.modules.home.presenter

import io.reactivex.ObservableEmitter
import app.task.ThreadManager
import app.util.DateUtils
import app.util.ScreenUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.home.model.HomeActivityModel
import com.quanoto.modules.home.model.HomeBannerHolderModel
import com.quanoto.modules.home.model.HomeFeaturedModel
import com.quanoto.modules.home.model.HomeOverseasModel
import com.quanoto.modules.home.model.HomeSecKillModel
import com.quanoto.modules.home.model.HomeTopAndNewestModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.shopkeeper.model.NetError

/**
 * Turns the header response into footer items and emits it; completes on the network answer, not
 * on the cached one.
 */
class HomeDataCallback(val presenter: HomeFeedPresenter, val emitter: ObservableEmitter<Any>) : RequestEngine.ResponseCallback<Any>() {
    /**
     * The error goes out as an item, not through onError, so a merge does not cut off the other
     * sources.
     */
    override fun handleError(code: Int, msg: String?, p2: Any?, p3: Boolean) {
        presenter.view?.onRefreshDone()
        emitter.onNext(NetError(code, msg.toString()))
        emitter.onComplete()
    }

    override fun handleSuccess(data: Any?, isCached: Boolean) {
        val dataList = data as JSONObject?
        val view = presenter.view
        view?.onRefreshDone()
        if (dataList != null) {
            // The view is rebuilt only while the emitter is live, but the raw JSON is still
            // emitted below either way.
            if (view != null && !emitter.isDisposed) {
                val vList = ArrayList<IHomeType>()

                val bannerImgList = dataList.getJSONArray("bannerImgList")

                bannerImgList?.let {
                    bannerImgList.forEachIndexed { index, obj ->
                        val imgList = obj as? JSONArray
                        imgList?.let {
                            val bannerModel = HomeBannerHolderModel(imgList)
                            // The first banner row gets 8 dp above it and later rows get 4 dp, so
                            // the larger gap appears only at the top.
                            if (index == 0) {
                                bannerModel.marginTop = ScreenUtils.dpToPxTruncated(8)
                                bannerModel.marginBottom = 0
                            } else {
                                bannerModel.marginTop = ScreenUtils.dpToPxTruncated(4)
                                bannerModel.marginBottom = 0
                            }
                            vList.add(bannerModel)
                        }
                    }
                }

                val flashSale = dataList.getJSONObject("flashSale")

                flashSale?.let {
                    val secModel = HomeSecKillModel(flashSale)
                    vList.add(secModel)
                    // Any countdown queued by an earlier response is cancelled first, so at most
                    // one re-fetch stays pending. The delay is timeFuture minus the current time,
                    // and a result of zero or less schedules nothing.
                    ThreadManager.getInstance().removeCallbacks(presenter.refreshTask)
                    val time = secModel.timeFuture - DateUtils.getCurrentTime()
                    if (time > 0) {
                        ThreadManager.getInstance().postDelayedTask(presenter.refreshTask, time)
                    }
                }

                val selectedChannel = dataList.getJSONObject("selectedChannel")

                selectedChannel?.let {
                    val featuredModel = HomeFeaturedModel(selectedChannel)
                    vList.add(featuredModel)
                }

                val overseasBuy = dataList.getJSONObject("overseasBuy")

                overseasBuy?.let {
                    val overseasModel = HomeOverseasModel(overseasBuy)
                    vList.add(overseasModel)
                }

                // Top list and new goods share one item, which is added when at least one of the
                // two is present.
                val topAndNewestModel = HomeTopAndNewestModel()

                val topListJson = dataList.getJSONObject("topList")

                topListJson?.let {
                    val topList = HomeActivityModel(topAndNewestModel.type, topListJson)
                    topAndNewestModel.topListModel = topList
                }

                val newGoods = dataList.getJSONObject("newGoods")

                newGoods?.let {
                    val newestList = HomeActivityModel(topAndNewestModel.type, newGoods)
                    topAndNewestModel.newGoodsModel = newestList
                }

                if (topListJson != null || newGoods != null) {
                    vList.add(topAndNewestModel)
                }

                // footerList is replaced as a whole, so a cached answer followed by the network
                // answer leaves only the latest items.
                view.let {
                    it.footerList.clear()
                    it.footerList.addAll(vList)
                    it.updateList()
                }
            }

            emitter.onNext(dataList)
        } else {
            // A null cached answer is silent; only a null network answer counts as a failed
            // source.
            if (!isCached) {
                emitter.onNext(NetError(-1, "request result == null !!!"))
            }
        }
        if (!isCached) emitter.onComplete()
    }
}
