/*
 * Provides the network calls for the mission detail screen and a presenter that holds a reference
 * to its view. Each static function builds one gateway request, runs it in a coroutine on the IO
 * dispatcher, and pushes the parsed object into an RxJava emitter, so callers wrap it in an
 * Observable. The instance side only changes an item list that is already loaded and asks the view
 * to redraw one row.
 */
package com.quanoto.modules.missionreward.presenter

import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.ext.ClassResponseParser
import com.quanoto.modules.net.ext.awaitRequest
import item.MsgItem
import mvp.MvpPresenter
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
                NetRequest<MissionModel>("GET", NetConfig.getDistGwHost() + "/dist/api", "/shop/taskreward/detail")
            builder.params = mapOf(Pair("taskInstId", taskInstId))
            // The function returns at once. The emitter later gets its single value or its error
            // from an IO thread.
            GlobalScope.launch(Dispatchers.IO) {
                val result = awaitRequest(builder, ClassResponseParser(MissionModel::class.java))
                // Success needs both code 200 and a non-null parsed body. A null body becomes
                // error code -1. Any other code is passed on with the server's message.
                if (result.code == 200) {
                    val t = result.result
                    if (null != t) {
                        emitter.onNext(t)
                        emitter.onComplete()
                    } else {
                        emitter.onError(MissionError(-1, "MissionModel == null"))
                    }
                } else {
                    emitter.onError(MissionError(result.code, result.message))
                }
            }

        }

        @JvmStatic
        fun getGoodsList(
            taskInstId: String, pageNo: Int, emitter: ObservableEmitter<Any>
        ) {
            val builder =
                NetRequest<MissionGoodsList>(
                    "POST",
                    NetConfig.getDistGwHost() + "/dist/api",
                    "/shop/taskreward/goods"
                )
            builder.body = ""
            // Pages are fixed at 10 items. pageNo is sent as given, with no range check.
            builder.params = mapOf(
                Pair("taskInstId", taskInstId),
                Pair("pageNo", pageNo.toString()),
                Pair("pageSize", "10")
            )
            GlobalScope.launch(Dispatchers.IO) {
                // This follows the same success and error rules as getRewardDetail: code 200 with
                // a non-null body emits once and completes; anything else ends in onError.
                val result = awaitRequest(builder, ClassResponseParser(MissionGoodsList::class.java))
                if (result.code == 200) {
                    val t = result.result
                    if (null != t) {
                        emitter.onNext(t)
                        emitter.onComplete()
                    } else {
                        emitter.onError(MissionError(-1, "MutableList<MissionGoods> == null"))
                    }
                } else {
                    emitter.onError(MissionError(result.code, result.message))
                }
            }
        }
    }

    /**
     * Stores the view that updateGoodsOnShelves notifies.
     */
    override fun attachView(v: IMissionDetailView) {
        view = v
    }

    var view: IMissionDetailView? = null
    var isFirstLoad = true


    /**
     * Finds the first MissionGoods whose goodsId, as a string, equals goodsId. It sets that item's
     * onShelves flag and tells the view to refresh that index. Items of other types are skipped
     * but still count toward the index. For example, with [header, goods 7, goods 9] and goodsId
     * "9", index 2 is refreshed. A null list, a null goodsId or no match changes nothing.
     */
    fun updateGoodsOnShelves(
        list: List<MsgItem>?, goodsId: String?, onShelves: Boolean
    ) {
        list?.forEachIndexed { index, missionListItem ->
            if (missionListItem is MissionGoods) {
                val missionGoods = missionListItem
                if (missionGoods.goodsId.toString() == goodsId) {
                    missionGoods.onShelves = onShelves
                    view?.notifyGoodsUpdate(index)
                    // This returns from updateGoodsOnShelves itself, not only from the lambda, so
                    // later items with the same id stay unchanged.
                    return
                }
            }
        }
    }
}
