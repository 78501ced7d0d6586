/*
 * A LinearLayout of tabs built from a TabAdapter, with one selected index. assembleLayout clears
 * the children and asks the adapter for one view per index. Each view is styled as selected or not
 * from currentIndex and given a click that calls setSelect. setSelect restyles only the old and
 * new child, then reports both indexes to the listener. When XML supplies a text array, the
 * constructor installs TabTextAdapter, which builds a centered title with an optional bottom
 * indicator styled from the attributes read at construction.
 */
package com.quanoto.base.ui.tab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import app.util.ScreenUtils
import tabadapter.TabAdapter
import com.quanoto.base.util.UrlUtils.setVisible

class FixedTabLayout : LinearLayout {

    private var tabArray: Array<CharSequence>? = null

    /**
     * Optional per-tab LayoutParams factory, given the orientation and tab index. It only affects
     * tabs built by a later assembleLayout.
     */
    var generateLayoutParams: ((orientation: Int, index: Int) -> LayoutParams)? = null
    private var normalColor: Int = 0
    private var selectedColor: Int = 0
    private var normalTextSize: Float = 0f
    private var selectedTextSize: Float = 0f
    private var selectedBold: Boolean = false
    private var indicatorWidth = 0 //px
    private var indicatorHeight = 0 //px
    private var indicatorColor: Int = 0
    private var needIndicator: Boolean = true

    private var adapter: TabAdapter? = null
    /**
     * Not reset by assembleLayout, so after a new adapter the tab at the same index starts
     * selected.
     */
    private var currentIndex = 0

    private var selectTabListener: OnSelectTabListener? = null

    /**
     * Selection styling is applied before LayoutParams are set and before the view is added to
     * this layout.
     */
    private fun createTab(tabAdapter: TabAdapter, index: Int): View {
        val selected = currentIndex == index
        val tabView = tabAdapter.createView(context, index)
        if (selected) {
            tabAdapter.onSelected(tabView)
        } else {
            tabAdapter.onDeselected(tabView)
        }
        val layoutParams = generateLayoutParams?.invoke(orientation, index)
            ?: defaultGenerateLayoutParams(orientation, index)
        tabView.layoutParams = layoutParams
        // The index is captured per tab. Clicking the already selected tab does nothing.
        tabView.setOnClickListener {
            if (index != currentIndex) {
                setSelect(index)
            }
        }
        return tabView
    }

    /**
     * Zero size along the orientation with weight 1 shares the space equally. For example, three
     * horizontal tabs in 300 px of free width get 100 px each.
     */
    private fun defaultGenerateLayoutParams(orientation: Int, index: Int): LayoutParams {
        return if (orientation == HORIZONTAL) {
            LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
        } else {
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F)
        }
    }

    /**
     * Rebuilds every tab from scratch, and any child added by other means is removed as well.
     */
    fun assembleLayout() {
        removeAllViews()
        adapter?.let {
            val count = it.getCount()
            if (count > 0) {
                for (i in 0 until count) {
                    addView(createTab(it, i))
                }
            }
        }
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Selected text size falls back to the normal size. The indicator defaults to 32 by 4 dp,
        // converted to pixels.
        val array = context.obtainStyledAttributes(attrs, R.styleable.FixedTabLayout)
        tabArray = array.getTextArray(4)
        normalColor = array.getColor(
            5,
            ContextCompat.getColor(context, R.color.gray_999999)
        )
        selectedColor = array.getColor(
            8,
            ContextCompat.getColor(context, R.color.black_333333)
        )
        normalTextSize = array.getDimension(
            6,
            resources.getDimension(R.dimen.text_size_16sp)
        )
        selectedTextSize = array.getDimension(
            9,
            normalTextSize
        )
        selectedBold =
            array.getBoolean(7, false)
        needIndicator =
            array.getBoolean(3, true)
        indicatorColor = array.getColor(
            0,
            ContextCompat.getColor(context, R.color.black_333333)
        )
        indicatorWidth =
            array.getDimensionPixelOffset(
                2,
                ScreenUtils.dpToPxTruncated(32)
            )
        indicatorHeight =
            array.getDimensionPixelOffset(
                1,
                ScreenUtils.dpToPxTruncated(4)
            )
        array.recycle()

        // All styling fields are assigned above, before this point, so the first tabs built by
        // TabTextAdapter already use them. Without a text array the layout stays empty until
        // setAdapter or setTabArray is called.
        val tabArray = this.tabArray
        if (tabArray != null)
            setAdapter(TabTextAdapter(tabArray))
    }

    fun setOnSelectTabListener(selectTabListener: OnSelectTabListener) {
        this.selectTabListener = selectTabListener
    }

    fun setAdapter(adapter: TabAdapter) {
        this.adapter = adapter
        assembleLayout()
    }

    /**
     * Repeating the current index returns early with no callback. Otherwise the listener fires
     * after both views are restyled, with the new and the previous index.
     */
    fun setSelect(index: Int) {
        val oldIndex = this.currentIndex
        if (oldIndex == index) {
            return
        }
        this.currentIndex = index
        // getChildAt gives null for an index out of range, so the old tab is restyled only when
        // present.
        val oldTabView = getChildAt(oldIndex)
        oldTabView?.let { adapter?.onDeselected(it) }
        val newTabView = getChildAt(index)
        adapter?.onSelected(newTabView)
        selectTabListener?.onSelected(index, oldIndex)
    }

    fun setTabArray(tabArray: Array<CharSequence>) {
        this.tabArray = tabArray
        setAdapter(TabTextAdapter(tabArray))
    }

    /**
     * An inner class, so it reads the layout's styling fields each time it styles a view. Each
     * view keeps a ViewHolder in the frame's tag, and onSelected, onDeselected and bindView cast
     * that tag. They therefore only accept views made by createView.
     */
    inner class TabTextAdapter(val tabArray: Array<CharSequence>) : TabAdapter() {

        override fun getCount(): Int {
            return tabArray.size
        }

        override fun createView(context: Context, index: Int): View {
            val tabText = tabArray[index]
            val frameLayout = FrameLayout(context)
            val textView = TextView(context)
            val textLayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textLayoutParams.gravity = Gravity.CENTER
            frameLayout.addView(textView, textLayoutParams)
            textView.text = tabText
            // With needIndicator off, the holder keeps a null indicator.
            val indicator: View?
            if (needIndicator) {
                indicator = View(context)
                indicator.setBackgroundColor(indicatorColor)
                val lineLayoutParams = FrameLayout.LayoutParams(indicatorWidth, indicatorHeight)
                lineLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                frameLayout.addView(indicator, lineLayoutParams)
            } else {
                indicator = null
            }
            val holder = ViewHolder()
            holder.titleView = textView
            holder.indicatorView = indicator
            frameLayout.tag = holder
            return frameLayout
        }

        /**
         * NORMAL is set explicitly when selectedBold is false, so the typeface never carries over
         * from an earlier state.
         */
        override fun onSelected(view: View) {
            val holder = view.tag as ViewHolder
            holder.titleView?.setTextColor(selectedColor)
            holder.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
            holder.indicatorView.setVisible(true)
            if (selectedBold) {
                holder.titleView?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                holder.titleView?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }

        override fun onDeselected(view: View) {
            val holder = view.tag as ViewHolder
            holder.titleView?.setTextColor(normalColor)
            holder.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
            holder.indicatorView.setVisible(false)
            holder.titleView?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }

        /**
         * Only the title text is refreshed, and the selection styling is left as it was.
         */
        override fun bindView(view: View, index: Int) {
            val holder = view.tag as ViewHolder
            holder.titleView?.text = tabArray[index]
        }
    }

    fun setTabVisible(index: Int, visible: Boolean) {
        getChildAt(index).setVisible(visible)
    }

    /**
     * Indexes outside the current children are ignored.
     */
    fun updateTab(index: Int) {
        if (index in 0 until childCount) {
            adapter?.bindView(getChildAt(index), index)
        }
    }


    internal class ViewHolder {
        var titleView: TextView? = null
        var indicatorView: View? = null
    }

    /**
     * position is the new index and lastSelect the previous one. It is not called for the initial
     * selection or for a repeated index.
     */
    interface OnSelectTabListener {

        fun onSelected(position: Int, lastSelect: Int)
    }
}
