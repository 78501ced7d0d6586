/*
 * Declares a bridge service contract for display metrics: screen size, status bar height,
 * full-screen state and safe-area insets.
 */
package bridge

import android.app.Activity
import service.BridgeService

/**
 * app 运行的基础信息, 界面安全区域数据
 */
interface DisplayInfo: BridgeService {

    fun getStatusBarHeight(): Int

    fun isFullScreen(activity: Activity): Boolean

    fun getDisplayWidth(): Int
    fun getDisplayHeight(): Int

    fun getSafeTop(): Int
    fun getSafeBottom(): Int
    fun getSafeLeft(): Int

}
