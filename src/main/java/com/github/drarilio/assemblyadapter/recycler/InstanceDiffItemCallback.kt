/*
 * Items match, and their contents count as unchanged, only when both are the very same object. Any
 * new instance is therefore diffed as a removal plus an insertion.
 */
package com.github.drarilio.assemblyadapter.recycler

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class InstanceDiffItemCallback<DATA : Any> : DiffUtil.ItemCallback<DATA>() {
    final override fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        return oldItem === newItem
    }

    @SuppressLint("DiffUtilEquals")
    final override fun areContentsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        return oldItem === newItem
    }
}
