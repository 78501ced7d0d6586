/*
 * Debug switch that stores whether H5 pages show their console, under switch_web_view_console,
 * default false. checked is read once at construction; onToggle only writes the preference.
 */
package app.debug

import android.content.Context
import app.util.PreferenceUtils
import com.quanoto.modules.debugpanel.DebugPanelAdapter

class WebViewConsoleItem : DebugItem() {

    init {
        title = "打开H5页面的console"
        description = "ps:最好重启一下噢"
        checkable = true
        itemType = 2
        checked = PreferenceUtils.getBoolean("switch_web_view_console", false)
    }

    override fun onToggle(enabled: Boolean, callback: DebugPanelAdapter.DebugPanelCallback?) {
        PreferenceUtils.putBoolean("switch_web_view_console", enabled)
    }

    override fun execute(context: Context?, callback: DebugPanelAdapter.DebugPanelCallback?) {
    }
}
