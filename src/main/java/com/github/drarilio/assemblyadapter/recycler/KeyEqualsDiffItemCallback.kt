package com.github.drarilio.assemblyadapter.recycler

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class KeyEqualsDiffItemCallback<DATA : Any> : DiffUtil.ItemCallback<DATA>() {
    final override fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        // Two nulls match each other, and null never matches a non-null item.
        return if (newItem != null && oldItem != null) {
            // Every non-null item must implement DiffKey, otherwise diffing throws.
            if (oldItem !is DiffKey) {
                throw IllegalArgumentException(oldItem.javaClass.name + " must implement " + DiffKey::class.java.name + " interface")
            }
            if (newItem !is DiffKey) {
                throw IllegalArgumentException(newItem.javaClass.name + " must implement " + DiffKey::class.java.name + " interface")
            }
            // Items must share both class and diffKey() value, so equal diffKey() values in different classes
            // are different items.
            oldItem.javaClass == newItem.javaClass && oldItem.diffKey() == newItem.diffKey()
        } else oldItem == null && newItem == null
    }

    @SuppressLint("DiffUtilEquals")
    final override fun areContentsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        // Contents are compared with equals().
        return oldItem == newItem
    }
}
