/*
 * Switch row for lifting the webview whitelist. Its initial state comes from
 * isNotCheckWhitelist(), and toggling stores the new value under web_not_check_whitelist_switch,
 * mirrors it into isSwitchBtnOn and asks the adapter to redraw.
 */
package com.quanoto.modules.debugpanel.items

import android.content.Context
import app.util.AppHelper
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import com.quanoto.modules.net.cookie.isNotCheckWhitelist
class WebWhitelistItem : DebugPanelBaseItem() {

    init {
        this.title = "webview 取消白名单限制开关"
        this.shortMsg = "ps:取消白名单限制后所有域名的H5页面均会加上登录态相关信息，操作开关后下次重启应用也会生效"
        this.hasSwitchBtn = true
        this.isSwitchBtnOn = isNotCheckWhitelist()
        this.type = 2
    }

    override fun setSwitchBtnClickListener(
        isSwitchBtnOn: Boolean,
        listener: DebugPanelAdapter.DebugPanelListener?
    ) {
        AppHelper.saveBoolean("web_not_check_whitelist_switch", isSwitchBtnOn)
        this.isSwitchBtnOn = isSwitchBtnOn
        listener?.updateAdapter()
    }

    /**
     * The row body has no action of its own.
     */
    override fun setOnClickListener(
        context: Context?,
        listener: DebugPanelAdapter.DebugPanelListener?
    ) {

    }
}
