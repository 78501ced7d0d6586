package com.quanoto.base.ui.sticky.sticky

import android.graphics.Canvas
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.base.ui.sticky.sticky.internal.StickyHeaderPainter
import com.quanoto.base.ui.sticky.sticky.internal.StickyItemPainter

/**
 * Keeps the item of the last sticky view type above the current position drawn at the top of the
 * list, so a section header stays in view while its section scrolls.
 *
 * @param stickyTypes the view types whose items stick
 * @param listener told the sticky position whenever it changes (null when none sticks)
 */
class StickyItemDecoration(
    val stickyItemContainer: ViewGroup?,
    stickyTypes: List<Int>,
    val listener: ((Int?) -> Unit)?
) : RecyclerView.ItemDecoration() {

    class Builder {
        var stickyTypes: List<Int> = emptyList()
        var listener: ((Int?) -> Unit)? = null
        var stickyItemContainer: ViewGroup? = null
    }

    private val stickyTypeSet = HashSet(stickyTypes)
    val painter: StickyItemPainter = StickyHeaderPainter(this)
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            refreshPainter()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            refreshPainter()
        }
    }

    fun isStickyType(viewType: Int): Boolean = stickyTypeSet.contains(viewType)

    @Suppress("UNCHECKED_CAST")
    private fun refreshPainter() {
        val adapter = observedAdapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return
        painter.refresh(adapter)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        if (adapter !== observedAdapter) {
            observedAdapter?.unregisterAdapterDataObserver(dataObserver)
            adapter?.registerAdapterDataObserver(dataObserver)
            observedAdapter = adapter
            painter.reset()
        }
        painter.draw(c, parent, state)
    }
}
