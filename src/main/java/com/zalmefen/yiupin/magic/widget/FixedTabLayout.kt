/*
 * Builds a row of equally wide tabs from an adapter and tracks which one is selected. setAdapter
 * adds one child view per adapter index. The adapter styles each view through onTabSelected or
 * onTabDeselected, both when it is created and on every later selection change. Child position
 * equals tab index, which setSelect relies on through getChildAt. currentIndex starts at 0, so the
 * first tab is shown as selected until another is chosen.
 */
package com.zalmefen.yiupin.magic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class FixedTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    abstract class FixedTabAdapter {
        abstract fun getCount(): Int
        abstract fun createView(context: Context, index: Int): View
        abstract fun onTabSelected(v: View)
        abstract fun onTabDeselected(v: View)
    }

    private var currentIndex = 0
    private var adapter: FixedTabAdapter? = null
    private var selectTabListener: OnSelectTabListener? = null

    private fun assembleLayout() {
        val adapter = adapter ?: return

        val size = adapter.getCount()
        // A count of zero or less leaves the layout untouched.
        if (size <= 0) {
            return
        }

        for (index in 0 until size) {
            addView(createTab(adapter, index))
        }
    }

    private fun createTab(adapter: FixedTabAdapter, index: Int): View {
        val isSelected = currentIndex == index

        val view = adapter.createView(context, index)
        if (isSelected) {
            adapter.onTabSelected(view)
        } else {
            adapter.onTabDeselected(view)
        }
        // A width of 0 with weight 1 splits the row evenly; with 4 tabs, each gets a quarter of
        // the width.
        val params = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        view.layoutParams = params
        view.setOnClickListener {
            // Tapping the already selected tab does nothing. A direct setSelect call skips this
            // check.
            if (index != currentIndex) {
                setSelect(index)
            }
        }

        return view
    }

    fun setAdapter(adapter: FixedTabAdapter) {
        this.adapter = adapter
        assembleLayout()
    }

    fun setSelect(index: Int) {
        val v = getChildAt(currentIndex)
        adapter?.onTabDeselected(v)
        val nv = getChildAt(index)
        adapter?.onTabSelected(nv)
        // The listener receives the new and previous index before currentIndex changes; moving
        // from tab 0 to tab 2 reports (2, 0).
        selectTabListener?.onSelected(index, currentIndex)
        currentIndex = index
    }

    fun setOnSelectTabListener(selectTabListener: OnSelectTabListener) {
        this.selectTabListener = selectTabListener
    }

    interface OnSelectTabListener {
        fun onSelected(position: Int, previousPosition: Int)
    }
}
