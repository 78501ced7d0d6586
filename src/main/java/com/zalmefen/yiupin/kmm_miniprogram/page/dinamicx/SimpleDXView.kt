/*
 * Page view over BasePageModel that inflates mini_base_layout and assembles three components in
 * this order: a navigator for the top, a RecyclerView component for the content, and a bottom
 * component for floating content.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import com.zalmefen.yiupin.kmm_miniprogram.lib.R
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BottomViewComponent
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.IViewComponent
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.NavigatorViewComponent
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.RecyclerViewComponent

class SimpleDXView : BaseDXView<BasePageModel>() {

    override fun getLayoutResId(): Int = R.layout.mini_base_layout

    override fun initComponent(): MutableList<IViewComponent> {
        return mutableListOf(
            //顶部
            NavigatorViewComponent(),
            //内容
            RecyclerViewComponent(),
            //悬浮
            BottomViewComponent()
        )
    }
}
