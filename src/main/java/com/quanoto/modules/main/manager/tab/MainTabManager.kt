/*
 * Binds a home tab's icon and title to a view, first with named local drawables and then, when the
 * config has a web image, by swapping in a selected/unselected drawable built from two downloaded
 * bitmaps. loadTabView installs the local icon at once and launches a main-scope coroutine that
 * suspends in loadWebImage. loadWebImage starts both loads, records each outcome in a shared
 * HomeTabBitmapModel, and once both are done it sends one result through a channel that the
 * suspended caller receives.
 */
package com.quanoto.modules.main.manager.tab

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.HomeTabConfig
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.HomeTabImage
import app.util.AppHelper
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.UrlUtils.getDrawableByName
import com.quanoto.modules.image.ImageLoaderManager
import com.quanoto.modules.main.model.tab.HomeTabBitmapModel

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The context supplies resources for bitmap drawables and the name-based drawable lookup.
 */
class MainTabManager(@JvmField val context: Context, @JvmField val tabBuildListener: ITabBuildListener?) {

    //加载网络图片
    private suspend fun loadWebImage(image: HomeTabImage, width: Int, height: Int): Drawable? {
        // Rendezvous channel: the receive below suspends loadWebImage until checkResult sends a
        // result.
        val channel = Channel<Drawable?>()
        val bitmapModel = HomeTabBitmapModel()
        // Once both icons have finished loading, send the combined drawable (or null if either failed)
        val checkResult = fun() {
            // Acts only after both callbacks have reported, by success or failure; before that, a
            // callback only records its own flag.
            if (bitmapModel.normalLoadComplete && bitmapModel.selectLoadComplete) {
                val normal = bitmapModel.normal
                val select = bitmapModel.select
                var drawable: Drawable? = null
                // A failed load or null bitmap on either side yields null, so the caller keeps its
                // local icon.
                if (normal != null && select != null) {
                    val stateList = StateListDrawable()
                    drawable = stateList
                    // The two specs exclude each other, so exactly one bitmap matches any
                    // selection state.
                    stateList.addState(intArrayOf(-android.R.attr.state_selected), BitmapDrawable(context.resources, normal))
                    stateList.addState(intArrayOf(android.R.attr.state_selected), BitmapDrawable(context.resources, select))
                }
                // send suspends until the caller receives, so it runs in its own coroutine instead
                // of inside the loader callback.
                MainScope().launch {
                    channel.send(drawable)
                }
            }
        }
        //load normal icon
        ImageLoaderManager.loadWebImageByListener(
            image.normalImg, width, height,
            object : ImageLoaderManager.QuanotoImageLoaderListener {
                override fun onLoadingComplete(bitmap: Bitmap?) {
                    bitmapModel.normal = bitmap
                    bitmapModel.normalLoadComplete = true
                    checkResult()
                }
                override fun onLoadingFailed() {
                    // Failure still counts as completion so checkResult can finish; normal stays
                    // null, which makes the result null.
                    bitmapModel.normalLoadComplete = true
                    checkResult()
                }
            })
        //load select icon
        ImageLoaderManager.loadWebImageByListener(image.selectImg, width, height,
            object : ImageLoaderManager.QuanotoImageLoaderListener {
                override fun onLoadingComplete(bitmap: Bitmap?) {
                    bitmapModel.select = bitmap
                    bitmapModel.selectLoadComplete = true
                    checkResult()
                }
                override fun onLoadingFailed() {
                    bitmapModel.selectLoadComplete = true
                    checkResult()
                }
            })
        // Only one value is ever awaited, so the channel is closed right after it arrives.
        val drawable = channel.receive()
        channel.close()
        return drawable
    }

    //加载首页tab
    fun loadTabView(view: View, tabConfig: HomeTabConfig) {
        val iv = view.findViewById<ImageView>(R.id.a9p)
        val tv = view.findViewById<TextView>(R.id.a9q)
        //TAB ICON
        var image = tabConfig.defaultImg
        // Without a default image config, these fixed names are used for the normal and selected
        // icons.
        if (image == null) {
            image = HomeTabImage("tab_mall_shopkeeper", "tab_mall_shopkeeper_select")
        }
        val normalDrawable = context.getDrawableByName(image.normalImg)
        val selectDrawable = context.getDrawableByName(image.selectImg)
        val stateList = StateListDrawable()
        stateList.addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)
        stateList.addState(intArrayOf(android.R.attr.state_selected), selectDrawable)
        iv.setImageDrawable(stateList)
        //TAB TITLE(if null will setting text'')
        val title = tabConfig.title
        tv.text = title

        // WEB IMAGE(if null will setting default icon)
        val webImage = tabConfig.webImg
        if (webImage != null) {
            // Both bitmaps are requested as a 26dp square, converted to pixels by
            // AppHelper.dpToPx.
            val wh = AppHelper.dpToPx(26)
            // The local icon stays visible while loading and is replaced only if a non-null
            // drawable comes back.
            MainScope().launch {
                val drawable = loadWebImage(webImage, wh, wh)
                drawable?.let {
                    iv.setImageDrawable(it)
                }
            }
        }
    }
}
