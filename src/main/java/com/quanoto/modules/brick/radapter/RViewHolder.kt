package com.quanoto.modules.brick.radapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Constructor is protected, so only subclasses can create holders.
 */
abstract class RViewHolder<T> protected constructor(): RecyclerView.ViewHolder(null) {}
