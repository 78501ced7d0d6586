/*
 * Switch row that persists the H5 console flag under switch_web_view_console; tapping the row
 * itself does nothing.
 */
package com.quanoto.modules.debugpanel.items

import android.content.Context
import app.util.AppHelper
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.debugpanel.DebugPanelAdapter

/**
 * 是否需要在H5页面中打开console
 */
class WebViewConsoleItem : DebugPanelBaseItem() {

    init {
        this.title = "打开H5页面的console"
        this.shortMsg = "ps:最好重启一下噢"
        this.hasSwitchBtn = true
        this.type = 2
        // With no stored value, the switch defaults to UrlUtils.DEBUG.
        this.isSwitchBtnOn = AppHelper.getBoolean("switch_web_view_console", UrlUtils.DEBUG)
    }

    override fun setSwitchBtnClickListener(
        isSwitchBtnOn: Boolean,
        listener: DebugPanelAdapter.DebugPanelListener?
    ) {
        // Only the stored flag changes; isSwitchBtnOn and the adapter are left untouched here.
        AppHelper.saveBoolean("switch_web_view_console", isSwitchBtnOn)
    }

    override fun setOnClickListener(
        context: Context?,
        listener: DebugPanelAdapter.DebugPanelListener?
    ) {

    }

}
