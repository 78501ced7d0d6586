/*
 * Fragment base that keeps one root view for the fragment's whole life and reruns its setup hooks
 * on every view creation. onCreateView inflates the layout once into mRootView. On later calls it
 * detaches that same view from its old parent and returns it. onViewCreated then calls bindView,
 * initRefreshView, initPresenter and initData in that order. initDataLazyLoad runs whenever the
 * fragment turns visible. Loading only shows when no refresh or load-more is active, and lifecycle
 * events reach onEvent through the observer added at construction.
 */
package com.quanoto.modules.brick.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.AppUtils
import app.refresh.RefreshLayout
import app.rx.TakeUntilTransformer
import ui.layout.LayoutProvider
import refreshable.ISmartRefresh
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.statistics.BaseDotBuilder
import com.quanoto.modules.brick.component.BaseFragment
import com.bradelor.refresh.SmartRefreshLayout
import com.bradelor.refresh.constant.RefreshState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Objects
import mvp.PresenterBinder
import com.quanoto.base.ui.event.rx.ViewClickObservable
import java.util.concurrent.TimeUnit

abstract class BaseCompatFragment : BaseFragment(),
    BaseRxView,
    LayoutProvider,
    ISmartRefresh {

    override var lifecycleSubject: BehaviorSubject<Lifecycle.Event> = BehaviorSubject.create()
    var refreshLayout: SmartRefreshLayout? = null
    /**
     * Survives view destruction, so the same view objects and their state come back when the
     * fragment's view is recreated.
     */
    var mRootView: View? = null
    /** The page's dot builder, as BaseActivity has one. */
    @JvmField
    var baseDotBuilder: BaseDotBuilder = BaseDotBuilder()

    /**
     * A null refreshLayout gives a null state, which matches neither state, so loading still
     * shows.
     */
    override fun showLoadingNoTranslate() {
        // 刷新加载不用loading
        if (refreshLayout?.state != RefreshState.Refreshing &&
            refreshLayout?.state != RefreshState.Loading) {
            super.showLoadingNoTranslate()
        }
    }

    override fun showLoadingTranslate() {
        // 刷新加载不用loading
        if (refreshLayout?.state != RefreshState.Refreshing &&
            refreshLayout?.state != RefreshState.Loading) {
            super.showLoadingTranslate()
        }
    }

    /**
     * Skips the refresh calls when refreshLayout is null.
     */
    override fun endLoading() {
        super.endLoading()
        refreshLayout?.finishRefresh_2()
        refreshLayout?.finishLoadMore_2()
    }

    /**
     * This is the fragment's own lifecycle, not its view's, so events here follow the fragment
     * even while its view is destroyed and recreated.
     */
    init {
        lifecycle.addObserver(this)
    }

    open fun onSingleClick(v: View) {
    }

    open fun initPresenter() {
        PresenterBinder.binder.bind(this)
    }

    protected open fun bindView() {
    }

    protected open fun initData() {
    }

    open fun initDataLazyLoad() {
    }

    /**
     * Searches only mRootView, so it returns null before onCreateView or when the layout lacks
     * R.id.layout_refresh.
     */
    override fun bindRefreshView(): SmartRefreshLayout? {
        refreshLayout = mRootView?.findViewById(R.id.layout_refresh)
        return refreshLayout
    }

    override fun initDataByPageNo(pageNo: Int) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
    }

    override fun enablePullToRefresh(): Boolean {
        return true
    }

    override fun enableLoadMore(): Boolean {
        return false
    }

    override fun enableAutoLoadMore(): Boolean {
        return false
    }

    /**
     * Inflating with a null root ignores the layout root's own layout params. mLoadingView is
     * looked up only on the first inflate, because later calls reuse the same views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (mRootView == null) {
            mRootView = inflater.inflate(inflateLayoutId(),null)
            mLoadingView = mRootView?.findViewById(R.id.loading_view)
        } else {
            // A view can have only one parent, and adding a view that is still attached to its old
            // container throws, so it is removed first.
            val parent = mRootView?.parent
            if ((parent is ViewGroup)) {
                parent.removeView(mRootView)
            }
        }
        return mRootView
    }

    /**
     * Runs again for a reused mRootView, so bindView and initData must cope with running more than
     * once on the same views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        initRefreshView()
        initPresenter()
        initData()
    }

    /**
     * Fires on each change to visible, not just the first, so an override that should load once
     * must track that itself.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        if (visible) {
            initDataLazyLoad()
        }
    }

    override fun <T : Any?> bindToLifecycle(): TakeUntilTransformer<T> {
        return BaseRxView.BaseRxViewHelper.bindUntilDestroy(this)
    }

    override fun <T : Any?> bindUntilEvent(event: Lifecycle.Event): TakeUntilTransformer<T> {
        return BaseRxView.BaseRxViewHelper.bindUntilEvent(this, event)
    }

    override fun lifecycle(): Observable<Lifecycle.Event> {
        val subject = lifecycleSubject
        Objects.requireNonNull(subject)
        return subject.hide()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    override fun onEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        BaseRxView.BaseRxViewHelper.onEvent(this, source, event)
    }

    override fun bindClickEventOb(v: View): Observable<View?> {
        // Repeated clicks within 1.5 s (the app's click interval) count once.
        return ViewClickObservable(v).throttleFirst(1500L, TimeUnit.MILLISECONDS)
    }

    /**
     * There is only the throttled path here; unlike the activity base, there is no plain-listener
     * option.
     */
    open fun bindClickEvent(v: View) {
        bindClickEventOb(v).subscribe { onSingleClick(v) }
    }

    override fun showMsg(msg: String) {
        // activity is null once the fragment is detached, and the message is then dropped.
        activity?.let {
            AppUtils.showToast(it, msg)
        }
    }
}
