/*
 * Binds a section title by casting the item view itself to TextView, so this holder's layout root
 * must be a TextView.
 */
package com.zalmefen.yiupin.magic.holder

import android.view.View
import android.widget.TextView

import app.magic.MagicRequestTitle

class MagicRequestTitleHolder(itemView: View) : MagicBaseViewHolder<MagicRequestTitle>(itemView) {

    override fun bindData(data: MagicRequestTitle, position: Int) {
        val textView: TextView = itemView as TextView
        textView.text = data.title
    }
}
