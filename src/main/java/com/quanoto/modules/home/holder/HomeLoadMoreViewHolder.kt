/*
 * Footer row of the home list: its one text view shows a loading message while data.loading is
 * set, or otherwise a no-more message when data.noMore is set.
 */
package com.quanoto.modules.home.holder

import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeLoadMoreModel
import android.view.View

class HomeLoadMoreViewHolder(itemView: View) : BaseHomeViewHolder<HomeLoadMoreModel>(itemView) {

    private val textView: TextView = itemView.findViewById(R.id.textView)

    override fun bindView(data: HomeLoadMoreModel, position: Int, adapter: HomeAdapter) {
        // loading is checked first, so it wins when both flags are set.
        if (data.loading) {
            textView.text = "正在加载…"
        } else if (data.noMore) {
            textView.text = "没有更多了"
        }
    }
}
