/*
 * Debug switch for turning off the web whitelist check. Its state is read through
 * WebFeatureSwitches, and each toggle writes the new value to preferences, sets checked to match
 * and asks the panel to redraw.
 */
package app.debug

import android.content.Context
import app.util.PreferenceUtils
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import app.web.WebFeatureSwitches

class WebWhitelistItem : DebugItem() {

    init {
        title = "webview 取消白名单限制开关"
        description = "ps:取消白名单限制后所有域名的H5页面均会加上登录态相关信息，操作开关后下次重启应用也会生效"
        checkable = true
        // This reads through WebFeatureSwitches, while onToggle writes
        // "web_not_check_whitelist_switch" directly, so both must use the same key.
        checked = WebFeatureSwitches.isWhitelistCheckDisabled()
        itemType = 2
    }

    override fun onToggle(enabled: Boolean, callback: DebugPanelAdapter.DebugPanelCallback?) {
        PreferenceUtils.putBoolean("web_not_check_whitelist_switch", enabled)
        // Keeps the redrawn row in step with the value just stored.
        checked = enabled
        callback?.updateAdapter()
    }

    override fun execute(context: Context?, callback: DebugPanelAdapter.DebugPanelCallback?) {
    }
}
