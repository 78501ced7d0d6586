/*
 * Hooks a ListView for exposure. Scroll callbacks turn movement of the first visible child into
 * pixel deltas and add them up, and they call onScroll once the total reaches the limit. The
 * recycler listener reports each recycled row through onDetach. DeltaHelper holds the first
 * child's last position between callbacks, and it is reseeded when a touch scroll starts.
 */
package com.quanoto.modules.track.exposure

import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import app.util.AppHelper

class ListViewInjectorFactory : AbstractInjectorFactory() {

    @JvmField
    internal val mDeltaHelper = DeltaHelper()

    override fun inject(viewGroup: ViewGroup, exposureAction: IExposureAction) {
        if (viewGroup !is ListView) {
            throw IllegalArgumentException("${ListViewInjectorFactory::class.java}: ListView is needed")
        }
        // setOnScrollListener replaces any listener the ListView already had.
        viewGroup.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int,
                                  visibleItemCount: Int, totalItemCount: Int) {
                // listScrollStarted starts true, so callbacks count before any touch; after an
                // idle state they are ignored until the next touch scroll.
                if (totalItemCount == 0 || !mDeltaHelper.listScrollStarted) {
                    return
                }

                val firstChild = view.getChildAt(0) ?: return
                val top = firstChild.top
                val bottom = firstChild.bottom
                val height = firstChild.height
                val delta: Int
                // When the first index grows, the old row has left the top, so its height is added
                // to the stored top before comparing: old top -90 and height 100 with a new first
                // top of -10 give a reference of 10 and a delta of -20.
                if (firstVisibleItem > mDeltaHelper.firstVisibleItem) {
                    mDeltaHelper.firstVisibleTop += mDeltaHelper.firstVisibleHeight
                    delta = top - mDeltaHelper.firstVisibleTop
                } else if (firstVisibleItem < mDeltaHelper.firstVisibleItem) {
                    mDeltaHelper.firstVisibleBottom -= mDeltaHelper.firstVisibleHeight
                    delta = bottom - mDeltaHelper.firstVisibleBottom
                } else {
                    delta = bottom - mDeltaHelper.firstVisibleBottom
                }
                mDeltaHelper.firstVisibleTop = top
                mDeltaHelper.firstVisibleBottom = bottom
                mDeltaHelper.firstVisibleHeight = height
                mDeltaHelper.firstVisibleItem = firstVisibleItem
                // Handle trackScroll
                val py = Math.abs(mTotalDistanceY)
                // Once the absolute total reaches the limit, onScroll fires, the total restarts at
                // zero, and that callback's delta is dropped.
                if (py >= mScrollDistanceLimit) {
                    exposureAction.onScroll()
                    mTotalDistanceY = 0
                } else {
                    mTotalDistanceY += delta
                }
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                val startTime = System.currentTimeMillis()
                if (view != null && view.count > 0) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        mDeltaHelper.listScrollStarted = false
                    } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        val child = view.getChildAt(0)
                        if (child != null) {
                            mDeltaHelper.firstVisibleItem = view.firstVisiblePosition
                            mDeltaHelper.firstVisibleTop = child.top
                            mDeltaHelper.firstVisibleBottom = child.bottom
                            mDeltaHelper.firstVisibleHeight = child.height
                        }
                        mDeltaHelper.listScrollStarted = true
                    }
                }
                AppHelper.d(ListViewInjectorFactory::class.java.simpleName, "onScrollStateChanged:${System.currentTimeMillis() - startTime}")
            }
        })
        // A recycled row counts as detached, which reports its exposure and drops it from
        // watching.
        viewGroup.setRecyclerListener {
            exposureAction.onDetach(it)
        }
    }

    internal class DeltaHelper {
        @JvmField
        var listScrollStarted: Boolean = true
        @JvmField
        var firstVisibleItem: Int = 0
        @JvmField
        var firstVisibleTop: Int = 0
        @JvmField
        var firstVisibleBottom: Int = 0
        @JvmField
        var firstVisibleHeight: Int = 0
    }
}
