package com.quanoto.modules.home.presenter

import app.listener2.DispatchListener
import app.rx.RxObservable
import app.task.ThreadManager
import app.task.callback.WeakRunnable
import com.quanoto.modules.authentication.activity.ActionDispatcher
import com.quanoto.modules.home.view.TodayHomeView
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.k_2
import kotlin.jvm.internal.Ref

class HomeFeedPresenter : BasePresenter<TodayHomeView>() {
    var disposable: LambdaObserver<Any>? = null

    val refreshTask = WeakRunnable(androidx.core.widget.c_2(this, 1), null)

    override fun detach() {
        // Drops pending results and the scheduled flash sale refresh once the view goes.
        disposable?.dispose()
        ThreadManager.getInstance().removeCallbacks(refreshTask)
    }

    fun loadFeed(refresh: Boolean, page: Int, pageIndex: Int) {
        // A new load cancels the previous one, so late responses cannot overwrite newer data.
        disposable?.dispose()

        val list = ArrayList<Any>()
        // A refresh also reloads the header sources; paging only fetches the feed.
        if (refresh) {
            list.add(createHeaderSource())
            list.add(ObservableCreate(HomeCallback(this, 0)))
        }
        list.add(ObservableCreate(FeedListSubscriber(page, pageIndex, this)))

        // Error counter for this load only, compared against list.size when all sources finish.
        val ref = Ref.IntRef()
        disposable = k_2(list).d(Functions.a_5).h(FeedResponseConsumer(this, ref),
                DispatchListener(this, 1), ErrorCheckRunnable(refresh, ref, list, this)) as LambdaObserver<Any>
    }

    fun createHeaderSource(): RxObservable<Any> = RxObservable.create(ActionDispatcher(this))
}
