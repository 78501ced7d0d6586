/*
 * Sets the divider's height from the model on each bind, reassigning the layout params so the new
 * height is laid out; without layout params the view is left as is.
 */
package com.quanoto.modules.home.holder

import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeDividerModel

/**
 * @文件描述: 首页Divider模块
 */
class HomeDividerViewHolder(item: View) : BaseHomeViewHolder<HomeDividerModel>(item) {
    private val dividerView = item.findViewById<View>(R.id.divider)
    override fun bindView(data: HomeDividerModel, pos: Int, adapter: HomeAdapter) {
        val params = dividerView.layoutParams
        if (params != null) {
            params.height = data.height
            dividerView.layoutParams = params
        }
    }
}
