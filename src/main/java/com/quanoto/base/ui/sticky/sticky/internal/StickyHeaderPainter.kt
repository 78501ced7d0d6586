/*
 * Draws a copy of the current sticky item on top of a RecyclerView and keeps one bound ViewHolder
 * for it across frames. draw takes the first visible position and maps it to a sticky position. It
 * then either reuses the cached holder, when the position and view type both match the last frame,
 * or takes a per-type holder from mViewHolders, binds it and measures and lays it out by hand. The
 * four sticky fields are set together and cleared together, in draw and in reset. refresh rebinds
 * the cached holder in place after adapter changes, and when isSticky is false an incoming sticky
 * item pushes the drawn copy aside.
 */
package com.quanoto.base.ui.sticky.sticky.internal

import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup.getChildMeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.base.ui.sticky.sticky.StickyItemDecoration

internal class StickyHeaderPainter(stickyItemDecoration: StickyItemDecoration) :
    StickyItemPainter(stickyItemDecoration) {

    /**
     * The holder drawn last frame. It is not added as a child here, so its size and position come
     * only from measureAndLayout.
     */
    private var stickyViewHolder: RecyclerView.ViewHolder? = null
    private var stickyViewType: Int? = null
    private var stickyPosition: Int? = null
    private var stickyParent: RecyclerView? = null

    /**
     * Rebinds the cached holder at its remembered position so content changes appear on the next
     * draw. If any field is missing, the position is now at or past itemCount, or the view type
     * changed, it returns without touching anything and leaves the choice to draw.
     */
    override fun refresh(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // 处理无效状态
        val lastStickyPos = stickyPosition ?: return
        val lastViewHolder = stickyViewHolder ?: return
        val lastStickType = stickyViewType ?: return
        val lastParent = stickyParent ?: return

        // 处理数据被删除的情况
        if (lastStickyPos >= adapter.itemCount) return

        // 处理类型被改变的情况
        if (adapter.getItemViewType(lastStickyPos) != lastStickType) {
            return
        }

        // 处理正常的刷新条件
        bindViewHolder(lastViewHolder, lastStickyPos, lastParent, adapter)
        measureAndLayout(lastViewHolder.itemView, lastParent)
    }

    override fun draw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn, and the cache is kept, when there is no adapter, the adapter is empty,
        // or no first visible position is found.
        val adapter = parent.adapterOrNull()?.takeIf { it.itemCount > 0 } ?: return
        val mainPosition = findFirstVisiblePosition(parent) ?: return
        val stickyPosition = findStickyPosition(mainPosition)
        if (stickyPosition != null) {
            // 检查缓存的ViewHolder是否可以使用，提升性能
            val lastViewHolder = stickyViewHolder
            val lastStickyPosition = this.stickyPosition
            val lastStickyViewType = stickyViewType
            val lastStickyParent = stickyParent
            val currentViewType = adapter.getItemViewType(stickyPosition)
            val stickyViewHolder: RecyclerView.ViewHolder
            // Reuse needs both position and view type to match. A different sticky item of the
            // same type still goes through the rebind path below.
            if (lastViewHolder != null && lastStickyParent != null &&
                lastStickyPosition != null && stickyPosition == lastStickyPosition &&
                lastStickyViewType != null && currentViewType == lastStickyViewType
            ) {
                stickyViewHolder = lastViewHolder
            } else {
                // Holders are pooled per view type, so moving between two sticky items of one type
                // rebinds the same holder instead of creating another.
                var currentViewHolder = mViewHolders[currentViewType]
                if (currentViewHolder == null) {
                    currentViewHolder = adapter.createViewHolder(parent, currentViewType)
                    mViewHolders.put(currentViewType, currentViewHolder)
                }
                bindViewHolder(currentViewHolder, stickyPosition, parent, adapter)
                measureAndLayout(currentViewHolder.itemView, parent)
                this.stickyPosition = stickyPosition
                this.stickyViewHolder = currentViewHolder
                this.stickyViewType = currentViewType
                this.stickyParent = parent
                stickyViewHolder = currentViewHolder
            }

            val itemView = stickyViewHolder.itemView

            // 计算是否需要有悬崖效果
            var distance: Int? = null
            // Push-away offset. Example: when parent.isV holds, the copy is 80 px tall and the
            // next sticky item's top is at 30. Since 30 is in 0..80, distance is 30 - 80 = -50,
            // and the copy is drawn 50 px higher so its bottom meets that item's top. Outside that
            // range no offset is applied.
            if (!isSticky) {
                val nextStickyPosition = findNextStickyPosition(parent, mainPosition)
                // Only a sticky item after the current one can push it.
                if (nextStickyPosition != null && nextStickyPosition > stickyPosition) {
                    val nextStickyView = parent.layoutManager?.findViewByPosition(nextStickyPosition)
                    if (nextStickyView != null) {
                        if (parent.isV) {
                            val top = nextStickyView.top
                            val height = itemView.height
                            if (top in 0..height) {
                                distance = top - height
                            }
                        } else {
                            val left = nextStickyView.left
                            val width = itemView.width
                            if (left in 0..width) {
                                distance = left - width
                            }
                        }
                    }
                }
            }
            canvas.save()

            // 绘制悬崖效果视图
            if (distance != null) {
                if (parent.isV) {
                    canvas.translate(0.0f, distance.toFloat())
                } else {
                    canvas.translate(distance.toFloat(), 0.0f)
                }
            }
            // 绘制粘性视图
            canvas.translate(itemView.left.toFloat(), itemView.top.toFloat())
            itemView.draw(canvas)
            canvas.restore()
        } else {
            // With no sticky item for this position the cache is dropped, so the next sticky item
            // is bound fresh.
            this.stickyPosition = null
            this.stickyViewHolder = null
            this.stickyViewType = null
            this.stickyParent = null
        }

        // 检查缓存
        checkCacheValid(parent, mainPosition, stickyPosition)
    }

    override fun reset() {
        super.reset()
        stickyPosition = null
        stickyViewHolder = null
        stickyViewType = null
        stickyParent = null
    }

    /**
     * Along one axis the size is UNSPECIFIED, so the content decides the length. Across it,
     * getChildMeasureSpec gives the parent size minus paddings and margins exactly, so
     * MATCH_PARENT fills that axis. The view is then laid out at the parent's top-left padding
     * plus its margins.
     */
    fun measureAndLayout(itemView: View, parent: RecyclerView) {
        val marginLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // A nonzero start or end margin wins. Otherwise the left or right margin is used.
        val leftMargin =
            if (marginLayoutParams.marginStart != 0) marginLayoutParams.marginStart else marginLayoutParams.leftMargin
        val rightMargin =
            if (marginLayoutParams.marginEnd != 0) marginLayoutParams.marginEnd else marginLayoutParams.rightMargin
        //  手动测量view, 以便让View的内容产生效果
        // measure layout
        val widthSpec = MeasureSpec.makeMeasureSpec(
            parent.width,
            if (parent.isV) MeasureSpec.EXACTLY else MeasureSpec.UNSPECIFIED
        )
        val widthPadding = parent.paddingLeft + parent.paddingRight + leftMargin + rightMargin
        val childWidthSpec = getChildMeasureSpec(widthSpec, widthPadding, marginLayoutParams.width)
        val heightSpec = MeasureSpec.makeMeasureSpec(
            parent.height,
            if (parent.isV) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
        )
        val heightPadding = parent.paddingTop + parent.paddingBottom + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin
        val childHeightSpec =
            getChildMeasureSpec(heightSpec, heightPadding, marginLayoutParams.height)
        itemView.measure(childWidthSpec, childHeightSpec)
        // layout
        itemView.layout(
            parent.paddingLeft + leftMargin,
            parent.paddingTop + marginLayoutParams.topMargin,
            parent.paddingLeft + leftMargin + itemView.measuredWidth,
            parent.paddingTop + marginLayoutParams.topMargin + itemView.measuredHeight
        )
    }
}
