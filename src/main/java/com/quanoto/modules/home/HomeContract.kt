/*
 * Declares the MVP contract for the home page container. The view handles child reload and
 * refresh, search shade text, and, through the ON_ANY annotation, every lifecycle event of an
 * owner it observes. The presenter attaches a view.
 */
package com.quanoto.modules.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.brick.base.mvp.BaseView

interface HomeContract {
    /**
     * 首页容器(整体) 视图
     */
    interface IHomePageView : BaseRxView {
        fun onChildReload()
        fun onChildRefresh()
        fun updateSearchShade(searchShade: String?)

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        override fun onEvent(source: LifecycleOwner, event: Lifecycle.Event)
    }

    /**
     * 首页容器(整体) 的 presenter: takes the page view it drives.
     */
    interface IHomePagePresenter {
        fun attachView(v: BaseView)
    }
}
