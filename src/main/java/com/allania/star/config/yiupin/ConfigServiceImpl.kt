/*
 * Serves both config service interfaces. It reads UI switch values from AppHelper's stored ints,
 * borrows app info from AppBusinessService, checks for the splash screen, and registers remote
 * config keys with their model classes and observers on AppConfigManager.
 */
package com.allania.star.config.yiupin

import android.app.Activity
import app.util.AppHelper
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.config.KLBaseConfigService
import com.allania.base.service.app.AppBusinessService
import com.allania.base.service.config.YiupinConfigService
import com.allania.star.config.yiupin.abtest.UIABTestManager
import com.allania.star.config.yiupin.app.AppConfigManager
import com.allania.star.config.yiupin.app.model.BaseConfigModel
import com.allania.star.config.yiupin.app.model.WeexConfigModel
import com.allania.star.config.yiupin.app.observer.DoubleCdnSwitchObserver
import com.allania.star.config.yiupin.app.observer.WebViewJsInjectObserver
import com.allania.star.config.yiupin.app.observer.WeexSwitchObserver
import com.allania.star.config.yiupin.splash.KulaSplashActivity

class ConfigServiceImpl : KLBaseConfigService, YiupinConfigService {

    override fun initUIAbTest() {
        // The result is discarded; the call is made only for what getInstance does on first use.
        UIABTestManager.getInstance()
    }

    override fun getInitialAppInfo(): String? {
        // Looked up through ServiceManager on every call rather than cached.
        return ServiceManager.getService(AppBusinessService::class.java).getInitialAppInfo()
    }

    override fun getCartUISwitchStatus(): Int {
        // Each switch getter reads its own debug key and falls back to 2 when nothing is stored;
        // the stored value is returned unchanged.
        return AppHelper.getInt("debug_cart_ui_switch", 2)
    }

    override fun getGoodsDetailSwitchStatus(): Int {
        return AppHelper.getInt("debug_goods_detail_ui_switch", 2)
    }

    override fun getSearchBarSwitchStatus(): Int {
        return AppHelper.getInt("debug_search_bar_switch", 2)
    }

    override fun getSearchNavSwitchStatus(): Int {
        return AppHelper.getInt("debug_search_nav_ui_switch", 2)
    }

    override fun getSearchListSwitchStatus(): Int {
        return AppHelper.getInt("debug_search_list_switch", 2)
    }

    override fun getHomeUISwitchStatus(): Int {
        return AppHelper.getInt("debug_home_ui_switch", 2)
    }

    override fun isInSplashUI(activity: Activity): Boolean {
        // False for any activity other than KulaSplashActivity.
        return activity is KulaSplashActivity
    }

    override fun registerConfigObserver() {
        // doubleCDNSwitch is wired by hand: an Item is given its model class and observer and put
        // straight into mConfigItemMap. The other two keys go through registerOberver with the
        // same three pieces.
        val configManager = AppConfigManager.getInstance()
        val doubleCdnObserver = DoubleCdnSwitchObserver()
        val doubleCdnItem = AppConfigManager.Item<BaseConfigModel>()
        doubleCdnItem.clzss = BaseConfigModel::class.java
        doubleCdnItem.observer = doubleCdnObserver
        configManager.mConfigItemMap["doubleCDNSwitch"] = doubleCdnItem
        configManager.registerOberver(
                "weexOpenSwitch",
                WeexConfigModel::class.java,
                WeexSwitchObserver()
        )
        configManager.registerOberver(
                "jsInjectSwitch",
                BaseConfigModel::class.java,
                WebViewJsInjectObserver()
        )
    }


}
