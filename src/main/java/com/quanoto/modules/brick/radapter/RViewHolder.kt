/*
 * Base view holder for RAdapter, typed by item T and constructible only by subclasses.
 */
package com.quanoto.modules.brick.radapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RViewHolder<T> protected constructor(itemView: View): RecyclerView.ViewHolder(itemView) {}
