/*
 * Row of equal-width tabs on the home list, built from the model's tabData with currentIndex
 * highlighted. bindView reuses tab views already in tabLayout, inflates and appends any that are
 * missing, and removes any beyond the data size. After each non-empty bind, the child count
 * therefore equals the number of titles. A tap on a tab sends its index back through the adapter
 * as an item event, and exposure tracks one exposure per spm string.
 */
package com.quanoto.modules.home.holder

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeTabModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.track.ut.UTTrackHelper
import app.jsbridge.BridgeHelper
import app.util.ScreenUtils

class HomeTabViewHolder(itemView: View) : BaseHomeViewHolder<HomeTabModel>(itemView) {

    private val tabLayout: LinearLayout = itemView.findViewById(R.id.layout_tab)

    @SuppressLint("InflateParams")
    override fun bindView(data: HomeTabModel, position: Int, adapter: HomeAdapter) {
        val tabData: Array<CharSequence>? = data.tabData
        // A null or empty array leaves the existing tabs untouched.
        if (null != tabData && tabData.isNotEmpty()) {
            // Drop surplus tabs left over from a previous bind
            if (tabData.size < tabLayout.childCount) {
                // For example, with 5 tabs left from an earlier bind and 3 titles now,
                // removeViews(3, 2) drops children 3 and 4.
                tabLayout.removeViews(tabData.size, tabLayout.childCount - tabData.size)
            }
            tabData.forEachIndexed { index: Int, charSequence: CharSequence ->
                val tab: View? = tabLayout.getChildAt(index)
                val tabView: View
                val tabTextView: TextView
                val indicatorView: View
                if (null == tab) {
                    val inflate: View =
                        LayoutInflater.from(context).inflate(R.layout.home_layout_tab, null)
                    tabView = inflate
                    tabTextView = tabView.findViewById(R.id.textView_tab)
                    indicatorView = tabView.findViewById(R.id.indicator)
                    // Width 0 with weight 1 splits the row equally among the tabs; the height is
                    // 36 dp converted to pixels.
                    val params = LinearLayout.LayoutParams(0, ScreenUtils.dpToPxTruncated(36))
                    params.weight = 1f
                    tabLayout.addView(tabView, params)
                } else {
                    tabView = tab
                    tabTextView = tabView.findViewById(R.id.textView_tab)
                    indicatorView = tabView.findViewById(R.id.indicator)
                }

                tabTextView.text = charSequence
                // The selected tab gets dark bold text and a visible indicator. Every other tab is
                // reset to grey, normal weight and no indicator, because a reused view may still
                // show an earlier selection.
                if (index == data.currentIndex) {
                    tabTextView.setTextColor(ContextCompat.getColor(context, R.color.black_333333))
                    tabTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    BridgeHelper.setVisible(indicatorView, true)
                } else {
                    tabTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_666666
                        )
                    )
                    tabTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    BridgeHelper.setVisible(indicatorView, false)
                }

                // The listener is replaced on each bind, so it captures the current model,
                // position and this tab's index.
                tabView.setOnClickListener {
                    // The tapped index is the event payload; the adapter decides what selecting it
                    // does.
                    adapter.notifyItemEvent(data.getViewType(), position, data, index)
                }
            }
        }
    }

    override fun startExpose(data: HomeTabModel, position: Int) {
        super.startExpose(data, position)
        val spmArray: Array<String>? = data.spmArray
        if (null != spmArray) {
            // Each spm string is tracked separately, with an empty second string and null for the
            // last two arguments; with a null array, nothing is tracked beyond the base exposure.
            spmArray.forEach { spm: String ->
                UTTrackHelper.trackExposure(context, spm, "", null, null)
            }
        }
    }

    /**
     * A fixed key, so the tab row is exposed under one name whatever its position.
     */
    override fun getExposeKey(data: IHomeType, position: Int): String {
        return EXPOSE_KEY
    }

    companion object {
        private const val EXPOSE_KEY: String = "home-tab"
    }
}
