package app.debug

import android.content.Context
import app.permission2.PermissionResultCallback
import com.zalmefen.yiupin.magic.MagicNetworkManager

/**
 * Turns on OkHttp request recording once the overlay permission is granted: the manager starts
 * recording, shows its float window and tells its listeners.
 */
class PermissionCallback(private val item: OkHttpLogItem) : PermissionResultCallback {
    override fun onPermissionsResult(activity: Context, permissionId: Array<String>) {
        MagicNetworkManager.enabled = true
        item.checked = true
        // The float window gets the application context rather than the item's context.
        MagicNetworkManager.showFloatWindow(item.context.applicationContext)
        MagicNetworkManager.listeners?.forEach {
            it.onOpen()
        }
    }
}
