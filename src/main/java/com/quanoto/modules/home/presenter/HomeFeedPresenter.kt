/*
 * Loads the home tab. loadFeed merges up to three sources: createHeaderSource, a HomeCallback
 * source and a FeedListSubscriber source. Their items go to FeedResponseConsumer, and their joint
 * completion goes to ErrorCheckRunnable, with both sharing one error counter. loadActivity and
 * loadFeedList run their requests in coroutines on the main dispatcher and report through the
 * emitter they are handed. disposable and refreshTask are the state that detach clears.
 */
package com.quanoto.modules.home.presenter

import app.listener2.DispatchListener
import app.task.ThreadManager
import app.task.callback.WeakRunnable
import com.alibaba.fastjson.JSONObject
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.modules.authentication.activity.ActionDispatcher
import com.quanoto.modules.home.model.HomeFeedListModel
import com.quanoto.modules.home.model.HomeNewShopkeeperModel
import com.quanoto.modules.home.model.HomePromotionModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.view.TodayHomeView
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.cookie.awaitRequest
import com.quanoto.modules.shopkeeper.model.NetError
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class HomeFeedPresenter : BasePresenter<TodayHomeView>() {
    /**
     * Holds the subscription of the latest loadFeed. It is disposed before each new load and in
     * detach, so items of an older load no longer reach the consumer.
     */
    var disposable: Disposable? = null

    // Re-requests the header (flash sale and other modules) once a flash sale countdown ends.
    val refreshTask = WeakRunnable(Runnable { createHeaderSource().subscribe() }, null)

    override fun detach() {
        disposable?.dispose()
        // Keeps a pending flash-sale re-fetch from firing after the view detaches.
        ThreadManager.getInstance().removeCallbacks(refreshTask)
    }

    @Suppress("UNCHECKED_CAST")
    fun loadFeed(refresh: Boolean, page: Int, pageIndex: Int) {
        disposable?.dispose()

        // A refresh adds the header, activity and feed page sources, while load-more adds only the
        // feed page. So list.size is 3 or 1, the figure ErrorCheckRunnable compares the error
        // count against.
        val list = ArrayList<Observable<Any>>()
        if (refresh) {
            list.add(createHeaderSource())
            list.add(Observable.create(HomeCallback(this, 0) as ObservableOnSubscribe<Any>))
        }
        list.add(Observable.create(FeedListSubscriber(page, pageIndex, this) as ObservableOnSubscribe<Any>))

        // A fresh counter per load starts the error count at 0. It is shared by the consumer and
        // the completion action.
        val ref = Ref.IntRef()
        // flatMap subscribes to every source at once, so items arrive in whatever order the
        // requests finish. The third argument runs only after all sources complete normally.
        disposable = Observable.fromIterable(list).flatMap { it }.subscribe(FeedResponseConsumer(this, ref),
                DispatchListener(this, 1), ErrorCheckRunnable(refresh, ref, list, this))
    }

    @Suppress("UNCHECKED_CAST")
    fun createHeaderSource(): Observable<Any> = Observable.create(ActionDispatcher(this) as ObservableOnSubscribe<Any>)

    /**
     * The activity source (HomeCallback): new-shopkeeper goods and the promotion become the
     * view's header items. A failure goes out as a NetError item, so the other sources go on.
     */
    fun loadActivity(emitter: ObservableEmitter<Any>) {
        // The coroutine runs on the main dispatcher, so the view lists can be touched directly
        // after the await.
        GlobalScope.launch(Dispatchers.Main) {
            val builder = QuanotoRequestBuilder<JSONObject>("GET", NetConfig.getMHost("/dist/api"), "/shop/home/activity/queryActivityData")
            val result = builder.awaitRequest(JSONObject::class.java)
            if (result.code == 200) {
                val data = result.result as JSONObject?
                if (data != null) {
                    // The header items are replaced only while the emitter is live, but the data
                    // item is still emitted.
                    if (!emitter.isDisposed) view?.apply {
                        val items = ArrayList<IHomeType>()
                        data.getJSONObject("newFineGoods")?.let { items.add(HomeNewShopkeeperModel(it)) }
                        data.getJSONObject("promotion")?.let { items.add(HomePromotionModel(it)) }
                        headerList.clear()
                        headerList.addAll(items)
                        updateList()
                    }
                    emitter.onNext(data)
                } else {
                    emitter.onNext(NetError(-1, "request result == null !!!"))
                }
            } else {
                emitter.onNext(NetError(result.code, result.message))
            }
            // Each branch emits exactly one item before completing, so the merge sees one result
            // per source.
            emitter.onComplete()
        }
    }

    /**
     * The feed source (FeedListSubscriber): one page of 4 feeds from offset for the tab type; the
     * response goes on as it is, for FeedResponseConsumer.
     */
    fun loadFeedList(offset: Int, type: Int, emitter: ObservableEmitter<Any>) {
        GlobalScope.launch(Dispatchers.Main) {
            val builder = QuanotoRequestBuilder<HomeFeedListModel>("GET", NetConfig.getMHost("/dist/api"), "/shop/app/getFeedList")
            // limit is fixed at 4 while offset comes from the caller; shopOwnerId is the accountId
            // of the KulaAccountService.
            builder.params = mapOf("offset" to offset.toString(), "limit" to "4", "shopOwnerId" to ServiceManager.getService(KulaAccountService::class.java).accountId, "needFilter" to "true", "type" to type.toString())
            // The whole response object is passed on, so FeedResponseConsumer checks its code
            // itself.
            emitter.onNext(builder.awaitRequest(HomeFeedListModel::class.java))
            emitter.onComplete()
        }
    }
}
