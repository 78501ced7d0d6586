/*
 * Renders the navigator and title templates into two frame layouts found under the container.
 * setNavigator styles the hosting Activity's status bar from a PageNavigatorStyle. A missing or
 * zero background color makes the bar transparent and lets content draw beneath it. Any other
 * color is applied directly on API 23 and above. setStatusBarHeight is an empty hook that
 * subclasses may override.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.zalmefen.yiupin.kmm.platform_apis.page.PageNavigatorStyle
import com.zalmefen.yiupin.kmm_miniprogram.lib.R
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.PageDXModel
import com.taobao.android.dinamicx.DinamicXEngineRouter

open class NavigatorViewComponent : BaseDXViewComponent() {
    var navigatorLayout: FrameLayout? = null
    var titleLayout: FrameLayout? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        navigatorLayout = container.findViewById(R.id.navigator_layout)
        titleLayout = container.findViewById(R.id.title_layout)
    }

    override fun getComponentKey() = "component_navigator"

    override fun refreshView(viewModel: BasePageModel) {
        if (viewModel !is PageDXModel) return
        // Each layout is refreshed on its own; a null navigator or title model leaves that layout
        // untouched.
        refreshLayout(navigatorLayout, viewModel.navigator)
        refreshLayout(titleLayout, viewModel.title)
    }

    open fun setNavigator(pageNavigatorStyle: PageNavigatorStyle?) {
        // Returns when there is no style or when the container's context is not an Activity, since
        // only an Activity has a window to style.
        if (null == pageNavigatorStyle || context !is Activity) {
            return
        }
        val activity = context as Activity

        var statusBar = pageNavigatorStyle.backgroundColor
        var colorInt = 0
        if (!TextUtils.isEmpty(statusBar)) {
            // "0xFF112233" becomes "#FF112233" for Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse.
            statusBar = statusBar.replace("0x", "#")
            colorInt = Color.parseColor(statusBar)
        }

        // The color stays 0 when the string is empty, and "#00000000" also parses to 0, so both
        // take the transparent path.
        if (0 == colorInt) {
            //透明背景
            val window = activity.window
            if (null != window) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the page content extend under the
                    // transparent status bar.
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.TRANSPARENT
                }
            }
        } else {
            //直接设置颜色
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            }
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = colorInt
        }
    }

    /**
     * Empty by default; subclasses may override it.
     */
    open fun setStatusBarHeight() {

    }
}
