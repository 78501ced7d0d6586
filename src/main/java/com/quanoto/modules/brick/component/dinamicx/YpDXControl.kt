/*
 * Implements the page control's feedback hooks by finding view components by name and driving
 * their widgets. loading_component handles loading, no-network and retry display.
 * refresh_component ends load-more, marks that no more data remains, and switches refresh and
 * load-more on or off. Each hook does nothing when its component or widget is missing.
 * createViewImage draws the on-screen list item whose template name matches a module type into a
 * bitmap, cropped by optional insets given in DinamicX units.
 */
package com.quanoto.modules.brick.component.dinamicx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DXControlConfig
import com.quanoto.modules.brick.component.dinamicx.view.LoadingViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.RefreshViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.YpRecyclerViewComponent
import com.taobao.android.dinamicx.widget.utils.DXScreenTool

open class YpDXControl(context: Context, config: DXControlConfig) : BaseDXControl(context, config) {

    /**
     * show picks setLoadingTransLate over setLoadingNoTransLate rather than deciding visibility;
     * loadingShow is called in both cases, and the label changes only when msg is non-null.
     */
    override fun showLoading(show: Boolean, msg: String?) {
        (view.findComponent("loading_component") as LoadingViewComponent?)?.apply {
            if (show) {
                loadingView?.setLoadingTransLate()
            } else {
                loadingView?.setLoadingNoTransLate()
            }
            msg?.let { loadingView?.setLoadLableTv(msg) }
            loadingView?.loadingShow()
        }
    }

    override fun endLoading() {
        (view.findComponent("loading_component") as LoadingViewComponent?)?.apply {
            // Hides the loading view with GONE, so it takes up no layout space.
            loadingView?.visibility = View.GONE
        }
    }

    override fun showNoNetwork() {
        (view.findComponent("loading_component") as LoadingViewComponent?)?.apply {
            loadingView?.setLoadingNoTransLate()
            loadingView?.noNetworkShow()
        }
    }

    override fun setOnReloading(onReloading: () -> Unit) {
        (view.findComponent("loading_component") as LoadingViewComponent?)?.apply {
            loadingView?.apply {
                // The listener is registered only at call time; if the loading component or its
                // view is absent then, onReloading is never connected.
                setOnNetWrongRefreshListener {
                    onReloading()
                }
            }
        }
    }

    override fun showNoMoreData() {
        (view.findComponent("refresh_component") as RefreshViewComponent?)?.apply {
            // Ends the current load-more and marks the list as having no more data, unlike
            // stopLoadMore, which only ends it.
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun stopLoadMore() {
        (view.findComponent("refresh_component") as RefreshViewComponent?)?.apply {
            refreshLayout?.finishLoadMore()
        }
    }

    override fun enableRefresh(enable: Boolean) {
        (view.findComponent("refresh_component") as RefreshViewComponent?)?.apply {
            refreshLayout?.setEnableRefresh(enable)
        }
    }

    override fun enableLoadMore(enable: Boolean) {
        (view.findComponent("refresh_component") as RefreshViewComponent?)?.apply {
            refreshLayout?.setEnableLoadMore(enable)
        }
    }

    /**
     * Returns null unless every step succeeds: the recycler component, an item whose template name
     * matches, and a view holder for it.
     */
    override fun createViewImage(moduleType: String, calculatedInsets: FloatArray?): Any? {
        var resultBitmap: Bitmap? = null
        val component = view.findComponent("component_recyclerView") as YpRecyclerViewComponent?
        if (component != null) {

            // Only the first matching item is used; a null adapter or data list gives -1.
            val index = component.adapter?.data?.indexOfFirst { it.template.name == moduleType } ?: -1
            if (index != -1) {
                // findViewHolderForAdapterPosition returns null for an item that is not currently
                // laid out, such as one scrolled out of view, so no image is made for it.
                val viewHolder: RecyclerView.ViewHolder? = component.recyclerView
                    ?.findViewHolderForAdapterPosition(index)
                viewHolder?.let {
                    val view = viewHolder.itemView
                    var width: Int = view.width
                    var height: Int = view.height
                    // An item that has not been laid out is measured with UNSPECIFIED specs, so it
                    // takes its natural size, then laid out at the origin to get real width and
                    // height.
                    if (width == 0 || height == 0) {
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                        width = view.width
                        height = view.height
                    }
                    //View转为Bitmap
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // Drawing the item view onto a canvas backed by a full-size ARGB_8888 bitmap
                    // captures how it currently renders.
                    view.draw(canvas)

                    var left = 0
                    var top = 0
                    var right = 0
                    var bottom = 0
                    // Insets apply only when exactly four values arrive, in left, top, right,
                    // bottom order, each converted from DinamicX ap units to pixels; otherwise the
                    // crop keeps the whole image.
                    if (calculatedInsets != null && calculatedInsets.size == 4) {
                        left = DXScreenTool.ap2px(view.context, calculatedInsets[0])
                        top = DXScreenTool.ap2px(view.context, calculatedInsets[1])
                        right = DXScreenTool.ap2px(view.context, calculatedInsets[2])
                        bottom = DXScreenTool.ap2px(view.context, calculatedInsets[3])
                    }

                    // For example, width 300 with left 10 and right 20 gives 270. The new bitmap's
                    // width and height are at least 1 even when the insets use up the whole size.
                    val croppedWidth = width - left - right
                    val croppedHeight = height - top - bottom

                    // 创建一个新的 Bitmap，尺寸等于裁剪区域
                    val croppedBitmap = Bitmap.createBitmap(
                        croppedWidth.coerceAtLeast(1),
                        croppedHeight.coerceAtLeast(1),
                        Bitmap.Config.ARGB_8888
                    )

                    // 在新 Bitmap 上绘制裁剪后的区域
                    val croppedCanvas = Canvas(croppedBitmap)
                    // The source rect picks the inset region and the destination maps it
                    // one-to-one; a 300x200 item with pixel insets 10, 5, 20, 15 gives source
                    // Rect(10, 5, 280, 185) and a 270x180 result.
                    croppedCanvas.drawBitmap(
                        bitmap,  // 原始 Bitmap
                        Rect(left, top, width - right, height - bottom), // 源区域（裁剪区域）
                        Rect(0, 0, croppedWidth, croppedHeight),         // 目标区域（新 Bitmap）
                        Paint()
                    )
                    // Only the cropped copy is returned; the full-size bitmap is not.
                    resultBitmap = croppedBitmap
                }
            }
        }

        return resultBitmap
    }
}
