package com.quanoto.modules.missionreward.presenter

import app.base.common.util.AppUtils
import app.base.framework.logic.presenter.MvpPresenter
import app.base.framework.net.ApiUrls
import app.base.framework.net.RequestBuilder
import app.base.framework.ui.list.item.MissionListItem
import com.quanoto.modules.missionreward.inter.MissionRewardDetailContract.IMissionDetailView
import com.quanoto.modules.missionreward.model.MissionError
import com.quanoto.modules.missionreward.model.MissionGoods
import com.quanoto.modules.missionreward.model.MissionGoodsList
import com.quanoto.modules.missionreward.model.MissionModel
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 功能描述：任务详情列表 p
 */
class MissionRewardDetailPresenter : MvpPresenter<IMissionDetailView> {
    companion object {
        @JvmStatic
        fun getRewardDetail(
            taskInstId: String,
            emitter: ObservableEmitter<Any>
        ) {
            val builder =
                RequestBuilder<MissionModel>("GET", ApiUrls.url("/dist/api"), "/shop/taskreward/detail")
            builder.queryParams = mapOf(Pair("taskInstId", taskInstId))
            // Runs on an IO thread; the emitter gets onNext then onComplete, or a single onError.
            GlobalScope.launch(Dispatchers.IO) {
                val result = AppUtils.request(builder, MissionModel::class.java)
                if (result.code == 200) {
                    val t = result.data
                    if (null != t) {
                        emitter.onNext(t)
                        emitter.onComplete()
                    } else {
                        // A 200 with no data still fails, with code -1, so subscribers never
                        // receive null.
                        emitter.onError(MissionError(-1, "MissionModel == null"))
                    }
                } else {
                    // Non-200 replies pass the server code and message on to the subscriber.
                    emitter.onError(MissionError(result.code, result.msg))
                }
            }

        }

        @JvmStatic
        fun getGoodsList(
            taskInstId: String, pageNo: Int, emitter: ObservableEmitter<Any>
        ) {
            val builder =
                RequestBuilder<MissionGoodsList>(
                    "POST",
                    ApiUrls.url("/dist/api"),
                    "/shop/taskreward/goods"
                )
            builder.body = ""
            // Pages are fixed at 10 items; pageNo is sent as text.
            builder.bodyParams = mapOf(
                Pair("taskInstId", taskInstId),
                Pair("pageNo", pageNo.toString()),
                Pair("pageSize", "10")
            )
            GlobalScope.launch(Dispatchers.IO) {
                val result = AppUtils.request(builder, MissionGoodsList::class.java)
                if (result.code == 200) {
                    val t = result.data
                    if (null != t) {
                        emitter.onNext(t)
                        emitter.onComplete()
                    } else {
                        emitter.onError(MissionError(-1, "MutableList<MissionGoods> == null"))
                    }
                } else {
                    emitter.onError(MissionError(result.code, result.msg))
                }
            }
        }
    }

    override fun attachView(v: IMissionDetailView) {
        view = v
    }

    var view: IMissionDetailView? = null
    var isFirstLoad = true


    /**
     * Marks the first goods item whose id matches and refreshes only that row; a null list or no
     * match changes nothing.
     */
    fun updateGoodsOnShelves(
        list: List<MissionListItem>?, goodsId: String?, onShelves: Boolean
    ) {
        list?.forEachIndexed { index, missionListItem ->
            if (missionListItem is MissionGoods) {
                val missionGoods = missionListItem
                // The id is compared as text, so a null goodsId argument never matches.
                if (missionGoods.goodsId.toString() == goodsId) {
                    missionGoods.onShelves = onShelves
                    view?.notifyGoodsUpdate(index)
                    // Stops at the first match, so later items with the same id stay unchanged.
                    return
                }
            }
        }
    }
}
