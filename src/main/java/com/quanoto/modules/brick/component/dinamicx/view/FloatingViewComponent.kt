/*
 * Shows the page model's float content in a floating frame placed a fixed distance from the top.
 * attach finds the frame and sets its top margin to 460dp plus the status bar height; the status
 * bar is counted only when the context is an Activity. refreshView passes PageDXModel.float to the
 * base class's refreshLayout. The class is open, so subclasses can add behaviour on top of this
 * placement.
 */
package com.quanoto.modules.brick.component.dinamicx.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.zalmefen.yiupin.kmm_miniprogram.lib.R
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.PageDXModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BaseDXViewComponent
import app.util.AppHelper
import com.taobao.android.dinamicx.DinamicXEngineRouter

/**
 * 悬浮框View组建.
 */
open class FloatingViewComponent : BaseDXViewComponent() {

    var floatLayout: FrameLayout? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        floatLayout = container.findViewById(R.id.float_layout)
        val layoutParams = floatLayout?.layoutParams
        // The margin is set only for FrameLayout params. Assigning the params back makes the view
        // apply the new margin.
        if (layoutParams is FrameLayout.LayoutParams) {
            val topMargin = AppHelper.dp2Px(460f)
            val statusBarHeight = if (context is Activity) {
                AppHelper.getStatusBarHeight(context as Activity)
            } else {
                0
            }
            layoutParams.topMargin = topMargin + statusBarHeight
            floatLayout?.layoutParams = layoutParams
        }
    }

    override fun refreshView(model: BasePageModel) {
        // Other model types leave the frame as it is.
        if (model is PageDXModel) {
            refreshLayout(floatLayout, model.float)
        }
    }

    override fun getComponentKey(): String {
        return "float_component"
    }

}
