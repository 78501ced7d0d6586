/*
 * Base screen that runs a fixed startup sequence and ties Rx streams and refresh state to the
 * page. onCreate sets the layout first and then looks up the title and loading views. Next it
 * calls bindView, initRefreshView and initPresenter, and it calls initData last; subclasses
 * override these hooks. onEvent receives every lifecycle event through the observer added at
 * construction, and lifecycle() exposes lifecycleSubject read-only. The loading overrides check
 * refreshLayout's state before showing a spinner.
 */
package com.quanoto.modules.brick.base.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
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
import com.quanoto.modules.brick.component.BaseActivity
import com.bradelor.refresh.SmartRefreshLayout
import com.bradelor.refresh.constant.RefreshState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Objects
import mvp.PresenterBinder
import com.quanoto.base.ui.event.rx.ViewClickObservable
import java.util.concurrent.TimeUnit

abstract class BaseCompatActivity : BaseActivity(),
    BaseRxView,
    LayoutProvider,
    ISmartRefresh {

    override var lifecycleSubject: BehaviorSubject<Lifecycle.Event> = BehaviorSubject.create()
    var refreshLayout: SmartRefreshLayout? = null
    /**
     * Set in onCreate before any hook runs, so bindView or initData can read it; null on a fresh
     * start.
     */
    var savedInstanceState: Bundle? = null

    @LayoutRes
    abstract override fun inflateLayoutId(): Int

    open fun rplFrag(
        containerViewId: Int,
        fragment: Fragment,
        tag: String? = null
    ) {
        // commit() schedules the replace instead of running it at once, and throws
        // IllegalStateException once the activity state has been saved.
        supportFragmentManager.beginTransaction().apply {
            replace(containerViewId, fragment, tag)
            commit()
        }
    }

    /**
     * With no refresh view, refreshLayout?.state is null, which matches neither state, so loading
     * still shows; only an active refresh or load-more suppresses it.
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
     * The two refresh calls are skipped when refreshLayout is null, so pages without one just end
     * loading.
     */
    override fun endLoading() {
        super.endLoading()
        refreshLayout?.finishRefresh_2()
        refreshLayout?.finishLoadMore_2()
    }

    /**
     * Runs during construction, so this page is observing before ON_CREATE and gets every event
     * from then on.
     */
    init {
        lifecycle.addObserver(this)
    }

    open fun onSingleClick(v: View) {
    }

    open fun initDefaultTitleLayout() {
        mTitleLayout = findViewById(R.id.layout_title)
    }

    open fun bindView() {
    }

    open fun initData() {
    }

    open fun initPresenter() {
        PresenterBinder.binder.bind(this)
    }

    /**
     * Also stores the found view in refreshLayout for the loading overrides; both are null when
     * the layout has no R.id.layout_refresh.
     */
    override fun bindRefreshView(): SmartRefreshLayout? {
        return findViewById<SmartRefreshLayout>(R.id.layout_refresh).apply {
            this@BaseCompatActivity.refreshLayout = this
        }
    }

    override fun initDataByPageNo(pageNo: Int) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * Pull to refresh reruns initData; load-more does nothing unless overridden, and is off by
     * default below.
     */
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
     * setContentView must precede every findViewById here, and initData runs after initPresenter
     * so overrides see the binding done.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        setContentView(inflateLayoutId())
        initDefaultTitleLayout()
        mLoadingView = findViewById(R.id.loading_view)
        bindView()
        initRefreshView()
        initPresenter()
        initData()
    }

    override fun <T : Any?> bindToLifecycle(): TakeUntilTransformer<T> {
        return BaseRxView.BaseRxViewHelper.bindUntilDestroy(this)
    }

    override fun <T : Any?> bindUntilEvent(event: Lifecycle.Event): TakeUntilTransformer<T> {
        return BaseRxView.BaseRxViewHelper.bindUntilEvent(this, event)
    }

    /**
     * hide() lets callers subscribe but not cast back to the subject and emit events.
     */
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

    open fun bindClickEvent(v: View) {
        bindClickEvent(v, true)
    }

    /**
     * With viaObservable false, every tap reaches onSingleClick with no throttle; the one-argument
     * overload takes the throttled path.
     */
    open fun bindClickEvent(v: View, viaObservable: Boolean) {
        if (viaObservable) {
            bindClickEventOb(v).subscribe { onSingleClick(v) }
        } else {
            v.setOnClickListener { onSingleClick(v) }
        }
    }

    override fun showMsg(msg: String) {
        AppUtils.showToast(this, msg)
    }
}
