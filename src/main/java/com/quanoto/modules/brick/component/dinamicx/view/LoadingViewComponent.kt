/*
 * Looks up the loading view in attach and stores it in loadingView. refreshView does nothing, so
 * page model updates never change it.
 */
package com.quanoto.modules.brick.component.dinamicx.view

import android.view.View
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BaseDXViewComponent
import com.quanoto.base.R
import com.quanoto.modules.net.LoadingView
import com.taobao.android.dinamicx.DinamicXEngineRouter

/**
 * 网络请求加载View组建.
 */
class LoadingViewComponent : BaseDXViewComponent() {

    /**
     * Null until attach runs, and also null if the container has no view with this id.
     */
    var loadingView: LoadingView? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        loadingView = container.findViewById(R.id.loading_view)
    }

    override fun refreshView(model: BasePageModel) {

    }

    override fun getComponentKey(): String {
        return "loading_component"
    }
}
