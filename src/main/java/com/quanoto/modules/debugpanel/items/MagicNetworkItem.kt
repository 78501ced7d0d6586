/*
 * Debug panel switch row for the network recorder. Turning it on first requests the overlay
 * permission. Only inside the grant callback does it enable MagicNetworkManager, mark the row on,
 * show the float window and notify each registered status listener. Turning it off closes the
 * manager at once.
 */
package com.quanoto.modules.debugpanel.items

import android.Manifest
import android.content.Context
import com.zalmefen.yiupin.magic.MagicNetworkManager
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.debugpanel.DebugPanelAdapter

/**
 * 网络监听工具item
 */
class MagicNetworkItem(@JvmField val context: Context) : DebugPanelBaseItem() {

    init {
        title = "查看okHttp请求记录"
        type = 2
        hasSwitchBtn = true
        // The row starts in whatever state the manager already holds.
        isSwitchBtnOn = MagicNetworkManager.enabled
    }

    override fun setSwitchBtnClickListener(
        isSwitchBtnOn: Boolean,
        listener: DebugPanelAdapter.DebugPanelListener?
    ) {
        if (isSwitchBtnOn) {
            val request = arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
            UrlUtils.requestPermissions(context, request, { _: Context, _: Array<String> ->
                MagicNetworkManager.enabled = true
                this@MagicNetworkItem.isSwitchBtnOn = true
                MagicNetworkManager.showFloatWindow(context.applicationContext)
                val listeners = MagicNetworkManager.listeners
                if (listeners != null) {
                    for (magicStatusListener in listeners) {
                        magicStatusListener.onOpen()
                    }
                }
            }, null, null)

        } else {
            MagicNetworkManager.close()
            this.isSwitchBtnOn = false
        }
    }

    /**
     * Tapping the row itself does nothing; only the switch acts.
     */
    override fun setOnClickListener(context: Context?, listener: DebugPanelAdapter.DebugPanelListener?) {

    }

}
