/*
 * Provides a generic RecyclerView holder base: subclasses bind one item of type T through
 * bindData, and context and resources are read from the item view on every access.
 */
package com.zalmefen.yiupin.magic.holder

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.magic.MagicRequestType

abstract class MagicBaseViewHolder<T : MagicRequestType>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: T, position: Int)

    fun getType() {}

    val context: Context
        get() = itemView.context

    val resources: Resources
        get() = itemView.resources
}
