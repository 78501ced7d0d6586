/*
 * Fills a bottom-tab view with a title and a two-state icon that switches with the view's selected
 * state. bindView first sets icons built from local drawable resources looked up by name. If the
 * tab has web images, it then launches a coroutine on the main scope to replace them. loadWebImage
 * starts two resized bitmap fetches whose callbacks write into one TabImageState, and checkResult
 * runs after each. When both flags are set, it builds the combined StateListDrawable and hands it
 * to the waiting coroutine through a channel.
 */
package com.quanoto.modules.main.manager.tab

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image3.ImageLoader
import app.util.ScreenUtils
import com.zalmefen.yiupin.R
import com.quanoto.base.util.UrlUtils.getDrawableByName
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.HomeTabConfig
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.HomeTabImage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import tabimage.TabImageState

/**
 * Tab 视图绑定器
 */
class TabViewBinder(@JvmField val context: Context, @JvmField val listener: TabListener?) {

    /**
     * 加载 Tab 图片
     */
    private suspend fun loadWebImage(tabImage: HomeTabImage, width: Int, height: Int): Drawable {
        // The channel is CONFLATED, so trySend never suspends and the single receive below gets
        // the latest drawable.
        val channel = Channel<Drawable>(Channel.CONFLATED)

        // Both callbacks share this state object, and each result is checked against both flags.
        val state = TabImageState()

        // 两张图片都结束加载后，组合成按选中状态切换的图片
        val checkResult: () -> Unit = {
            if (state.normalLoaded && state.selectedLoaded) {
                // If either load failed, its bitmap is null, and the resulting BitmapDrawable has
                // no image for that state.
                val drawable = StateListDrawable()
                drawable.addState(
                    intArrayOf(-android.R.attr.state_selected),
                    BitmapDrawable(context.resources, state.normalBitmap)
                )
                drawable.addState(
                    intArrayOf(android.R.attr.state_selected),
                    BitmapDrawable(context.resources, state.selectedBitmap)
                )
                channel.trySend(drawable)
            }
        }

        // 加载普通状态图片
        ImageLoader.fetchResizedBitmap(
            tabImage.normalImg, width, height,
            NormalImageCallback(state, checkResult)
        )

        // 加载选中状态图片
        ImageLoader.fetchResizedBitmap(
            tabImage.selectImg, width, height,
            SelectedImageCallback(state, checkResult)
        )

        // 等待结果
        val result = channel.receive()
        // The channel is cancelled after the one result it is needed for.
        channel.cancel()
        return result
    }

    /**
     * The local icon is set synchronously, so the tab shows an image even when no web image is
     * configured or before the web images arrive.
     */
    fun bindView(view: View, tab: HomeTabConfig) {
        // ========== 加载 Tab 图标 ==========
        val iconImageView: ImageView = view.findViewById(R.id.tab_image)
        val textView: TextView = view.findViewById(R.id.tab_txt)

        // When defaultImg is null, a fixed pair of drawable names is used for the normal and
        // selected states.
        val tabImage = tab.defaultImg ?: HomeTabImage("tab_mall_shopkeeper", "tab_mall_shopkeeper_select")

        val normalSrc = context.getDrawableByName(tabImage.normalImg)
        val selectedSrc = context.getDrawableByName(tabImage.selectImg)

        // The negative state_selected entry matches any unselected view, so toggling isSelected
        // swaps between the two images.
        val stateDrawable = StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_selected), normalSrc)
            addState(intArrayOf(android.R.attr.state_selected), selectedSrc)
        }
        iconImageView.setImageDrawable(stateDrawable)

        // ========== 设置 Tab 文字 ==========
        textView.text = tab.title

        // ========== 加载动态图标 ==========
        tab.webImg?.let {
            // Both web images are fetched as 26dp squares, converted to pixels for the current
            // screen.
            val tabSize = ScreenUtils.dp2px(26f)
            // MainScope runs on the main dispatcher, so setImageDrawable runs on the UI thread
            // after the suspending load returns.
            MainScope().launch {
                iconImageView.setImageDrawable(loadWebImage(it, tabSize, tabSize))
            }
        }
    }
}
