/*
 * Adds a custom title layout and style handling to the navigator component. The title layout's
 * back action finishes the hosting Activity. setNavigator applies the style after the base class
 * does: it sets the refresh layout's background and removes the container padding when the status
 * bar is hidden. setStatusBarHeight pads the container top so content starts below the status bar.
 */
package com.quanoto.modules.brick.component.dinamicx.view

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.zalmefen.yiupin.kmm.platform_apis.page.PageNavigatorStyle
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.NavigatorViewComponent
import com.quanoto.base.R
import com.quanoto.base.util.StatusBarUtils
import com.bradelor.title.TitleLayout
import com.taobao.android.dinamicx.DinamicXEngineRouter

class YpNavigatorViewComponent : NavigatorViewComponent() {

    var mTitleLayout: TitleLayout? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        mTitleLayout = container.findViewById(R.id.custom_title_layout)
        mTitleLayout?.setOnTitleActionListener { action ->
            // 16: back action
            if (action == 16) {
                (context as? Activity)?.finish()
            }
        }
    }

    override fun setNavigator(navigator: PageNavigatorStyle?) {
        super.setNavigator(navigator)
        if (navigator != null && !TextUtils.isEmpty(navigator.refreshLayoutBgColor)) {
            val refreshLayout = container.findViewById<View>(R.id.layout_refresh)
            // The colour is given as "0x…" and changed to "#…", e.g. "0xFFF5F5F5" becomes
            // "#FFF5F5F5"; Color.parseColor throws on a string it cannot read.
            refreshLayout?.setBackgroundColor(Color.parseColor(navigator.refreshLayoutBgColor.replace("0x", "#")))
        }
        val activity = context
        // A null navigator leaves the padding set by setStatusBarHeight.
        if (navigator != null && !navigator.statusBarVisible) {
            container.setPadding(0, 0, 0, 0)
        }
        // Runs for every call when the context is an Activity, even with a null navigator.
        if (activity is Activity) {
            StatusBarUtils.switchBlack(activity as Activity)
        }
    }

    override fun setStatusBarHeight() {
        container.setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(context),
            0,
            0
        )
    }
}
