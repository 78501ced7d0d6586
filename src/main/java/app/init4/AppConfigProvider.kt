/*
 * Supplies startup display and view callbacks. Showing creates the shared startup manager once,
 * and dismissing registers config observers for three remote switches. The title is the channel
 * reported by the IntentRouter service, and full-screen is reported only for the splash activity.
 * The display getters read integer debug switches from preferences.
 */
package app.init4

import android.app.Activity
import app.bridge5.IntentRouter
import app.util.PreferenceUtils
import appconfig.AppConfigManager
import bridge.DisplayInfo
import com.allania.star.config.yiupin.app.model.BaseConfigModel
import com.allania.star.config.yiupin.app.model.WeexConfigModel
import com.allania.star.config.yiupin.splash.KulaSplashActivity
import service.ServiceRouter
import startup.StartupManager
import com.allania.star.config.yiupin.app.observer.DoubleCdnSwitchObserver
import com.allania.star.config.yiupin.app.observer.WeexSwitchObserver
import com.allania.star.config.yiupin.app.observer.WebViewJsInjectObserver
import app.ui.ViewActions

class AppConfigProvider : ViewActions, DisplayInfo {
    override fun onShow() {
        // 双重检查，只创建一次实例
        if (StartupManager.instance == null) {
            // The second check inside the lock keeps two threads that both passed the first check
            // from each creating a startup manager.
            synchronized(StartupManager::class.java) {
                if (StartupManager.instance == null) {
                    StartupManager.instance = StartupManager(0, null)
                }
            }
        }
    }

    override fun onDismiss() {
        val configManager = AppConfigManager.getInstance()
        // Each key is bound to a model class for its config and to an observer; the two switches
        // other than weexOpenSwitch share BaseConfigModel.
        configManager.register("doubleCDNSwitch", BaseConfigModel::class.java, DoubleCdnSwitchObserver())
        configManager.register("weexOpenSwitch", WeexConfigModel::class.java, WeexSwitchObserver())
        configManager.register("jsInjectSwitch", BaseConfigModel::class.java, WebViewJsInjectObserver())
    }

    override fun getTitle(): String? {
        return ServiceRouter.getService(IntentRouter::class.java).getChannel()
    }

    override fun isFullScreen(activity: Activity): Boolean {
        return activity is KulaSplashActivity
    }

    override fun getStatusBarHeight(): Int {
        // Each of these getters returns the int stored under its own debug switch key, with 2
        // passed as the fallback, so the numbers are not measured from the screen.
        return PreferenceUtils.getIntWithContext("debug_goods_detail_ui_switch", 2)
    }

    override fun getSafeLeft(): Int {
        return PreferenceUtils.getIntWithContext("debug_search_bar_switch", 2)
    }

    override fun getDisplayWidth(): Int {
        return PreferenceUtils.getIntWithContext("debug_home_ui_switch", 2)
    }

    override fun getDisplayHeight(): Int {
        return PreferenceUtils.getIntWithContext("debug_search_list_switch", 2)
    }

    override fun getSafeTop(): Int {
        return PreferenceUtils.getIntWithContext("debug_cart_ui_switch", 2)
    }

    override fun getSafeBottom(): Int {
        return PreferenceUtils.getIntWithContext("debug_search_nav_ui_switch", 2)
    }
}
