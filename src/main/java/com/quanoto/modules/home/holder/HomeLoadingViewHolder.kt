/*
 * Full-page placeholder row for the home list that shows one of three LoadingView states: loading,
 * empty or network error. The constructor wires an EmptyView into the LoadingView and sizes it
 * once. bindView then picks the state from the model flags, and on error it routes a retry tap
 * back through the adapter as an item event.
 */
package com.quanoto.modules.home.holder

import android.view.View
import android.view.ViewGroup
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeLoadingModel
import com.quanoto.modules.net.LoadingView
import com.quanoto.base.ui.EmptyView
import app.util.ScreenUtils
import app.util.StatusBarUtils

class HomeLoadingViewHolder(itemView: View) : BaseHomeViewHolder<HomeLoadingModel>(itemView) {

    private val loadingView: LoadingView = itemView.findViewById(R.id.loadingView)
    /**
     * Built in code rather than found in the layout; init hands it to the loading view as its
     * empty state.
     */
    private val emptyView: EmptyView = EmptyView(itemView.context)

    init {
        emptyView.setEmptyData(
            R.drawable.base_empty_icon_transparent,
            resources.getString(R.string.tip_empty_shopkeeper)
        )
        loadingView.setEmptyView(emptyView)
        loadingView.setLoadingNoTransLate()
        val params: ViewGroup.LayoutParams? = loadingView.layoutParams
        // The height is set only when the view already has layout params; otherwise the layout's
        // own size stays.
        if (params != null) {
            // Fill the screen below the status bar, above the bottom tabs
            params.height =
                ScreenUtils.getWindowHeight(itemView.context) -
                        resources.getDimensionPixelOffset(R.dimen.main_bottom_tab_height) -
                        StatusBarUtils.getStatusBarHeight(itemView.context) -
                        ScreenUtils.dpToPxTruncated(73)
            loadingView.layoutParams = params
        }
    }

    override fun bindView(data: HomeLoadingModel, position: Int, adapter: HomeAdapter) {
        // The flags are checked in the order loading, empty, error, and the first one that is set
        // decides the state.
        if (data.loading) {
            loadingView.loadingShow()
        } else if (data.empty) {
            loadingView.emptyShow()
        } else if (data.error) {
            loadingView.noNetworkShow()
            loadingView.setOnNetWrongRefreshListener {
                // The retry reports this item's view type, position and model with a null payload,
                // and the adapter's notifyItemEvent decides what follows.
                adapter.notifyItemEvent(data.getViewType(), position, data, null)
            }
        }
    }
}
