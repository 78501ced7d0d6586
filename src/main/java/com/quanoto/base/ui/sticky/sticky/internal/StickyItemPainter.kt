package com.quanoto.base.ui.sticky.sticky.internal

import android.graphics.Canvas
import android.util.SparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quanoto.base.ui.sticky.sticky.StickyItemDecoration

/**
 * The part of the sticky decoration that finds the sticky position and keeps one ViewHolder per
 * sticky view type; subclasses draw it.
 */
abstract class StickyItemPainter(protected val stickyItemDecoration: StickyItemDecoration) {

    /**
     * One holder per view type, reused for every sticky item of that type.
     */
    protected val mViewHolders = SparseArray<RecyclerView.ViewHolder>()

    /**
     * When true the header never gets pushed off by the next sticky item.
     */
    var isSticky = false
    var shadowEnabled = true
    var dividerEnabled = true

    private var adapter: RecyclerView.Adapter<*>? = null
    private var lastStickyPosition: Int? = null

    abstract fun refresh(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>)

    abstract fun draw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State)

    open fun reset() {
        mViewHolders.clear()
        lastStickyPosition = null
    }

    /**
     * Drops the cached holders so that the next draw builds them again.
     */
    fun invalidate() {
        reset()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun RecyclerView.adapterOrNull(): RecyclerView.Adapter<RecyclerView.ViewHolder>? =
        adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>

    protected val RecyclerView.isV: Boolean
        get() = when (val lm = layoutManager) {
            is LinearLayoutManager -> lm.orientation == RecyclerView.VERTICAL
            is StaggeredGridLayoutManager -> lm.orientation == RecyclerView.VERTICAL
            else -> true
        }

    protected fun bindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, parent: RecyclerView,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ) {
        if (holder.itemView.layoutParams == null) {
            holder.itemView.layoutParams = parent.layoutManager?.generateDefaultLayoutParams()
                ?: RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        adapter.bindViewHolder(holder, position)
    }

    /**
     * The adapter position of the first item in view, or null when none is.
     */
    protected fun findFirstVisiblePosition(parent: RecyclerView): Int? {
        adapter = parent.adapter
        val child = parent.getChildAt(0) ?: return null
        val position = parent.getChildAdapterPosition(child)
        return if (position == RecyclerView.NO_POSITION) null else position
    }

    /**
     * The nearest sticky item at or above mainPosition.
     */
    protected fun findStickyPosition(mainPosition: Int): Int? {
        val adapter = adapter ?: return null
        for (position in minOf(mainPosition, adapter.itemCount - 1) downTo 0) {
            if (stickyItemDecoration.isStickyType(adapter.getItemViewType(position))) {
                return position
            }
        }
        return null
    }

    /**
     * The first sticky item below mainPosition among the items in view.
     */
    protected fun findNextStickyPosition(parent: RecyclerView, mainPosition: Int): Int? {
        val adapter = parent.adapter ?: return null
        for (i in 0 until parent.childCount) {
            val position = parent.getChildAdapterPosition(parent.getChildAt(i))
            if (position > mainPosition && position < adapter.itemCount &&
                stickyItemDecoration.isStickyType(adapter.getItemViewType(position))
            ) {
                return position
            }
        }
        return null
    }

    /**
     * Tells the decoration's listener when the sticky position has changed since the last draw.
     */
    protected fun checkCacheValid(parent: RecyclerView, mainPosition: Int, stickyPosition: Int?) {
        if (stickyPosition != lastStickyPosition) {
            lastStickyPosition = stickyPosition
            stickyItemDecoration.listener?.invoke(stickyPosition)
        }
    }
}
