/*
 * View holder that shows a TextModel's data in a TextView looked up once at construction. bindView
 * only sets the text, so each rebind reuses the cached view.
 */
package com.quanoto.modules.home.test

import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.holder.BaseHomeViewHolder
import com.quanoto.modules.home.model.TextModel

class TextViewHolder(itemView: View) : BaseHomeViewHolder<TextModel>(itemView) {
    private val textView: TextView

    init {
        textView = itemView.findViewById(R.id.textView)
    }

    override fun bindView(data: TextModel, position: Int, adapter: HomeAdapter) {
        textView.text = data.data
    }
}
