/*
 * Debug switch for the network request log kept by MagicNetworkManager. Turning it on requests the
 * overlay permission with a PermissionCallback for this item and leaves checked unchanged here;
 * turning it off closes the manager and unchecks the item at once. execute does nothing, as all
 * work happens in onToggle.
 */
package app.debug

import android.Manifest
import android.content.Context
import com.zalmefen.yiupin.magic.MagicNetworkManager
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import app.permission.PermissionRequester

/**
 * OkHttpLogItem：查看okHttp请求记录
 */
class OkHttpLogItem(val context: Context) : DebugItem() {
    init {
        title = "查看okHttp请求记录"
        itemType = 2
        checkable = true
        // Starts from the manager state; the switch keeps it in step.
        checked = MagicNetworkManager.enabled
    }

    override fun onToggle(enabled: Boolean, debugPanelAdapter: DebugPanelAdapter.DebugPanelCallback?) {
        if (enabled) {
            val permissions = arrayOf<String?>(Manifest.permission.SYSTEM_ALERT_WINDOW)
            PermissionRequester.requestPermissions(context, permissions, PermissionCallback(this), null, null)
        } else {
            MagicNetworkManager.close()
            checked = false
        }
    }

    override fun execute(context: Context?, callback: DebugPanelAdapter.DebugPanelCallback?) {
    }
}
