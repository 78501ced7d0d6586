/*
 * Splits each column gap between the two neighbouring cells so every cell shrinks by nearly the
 * same width; rows after the first also get a top gap.
 */
package com.quanoto.media.video.picker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of gridSpacingPx between the cells of a grid (none at its outer edges).
 */
class GridSpacingDecoration(private val gridSpacingPx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Spacing 12 with 3 columns gives lefts 0, 4, 8 and rights 8, 4, 0, so each cell loses 8.
        outRect.left = column * gridSpacingPx / spanCount
        outRect.right = gridSpacingPx - (column + 1) * gridSpacingPx / spanCount
        if (position >= spanCount) {
            outRect.top = gridSpacingPx
        }
    }
}
