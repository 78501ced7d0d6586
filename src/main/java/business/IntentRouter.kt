package business

import android.content.Context
import android.content.Intent
import service.BridgeService

/**
 * The app's business service as the ServiceRouter hands it out: outer starts, foreground
 * switches, push binding, route rewriting and the security rules. AppBusinessServiceImpl is the
 * implementation.
 */
interface IntentRouter : BridgeService {

    fun createOuterStartIntent(context: Context, url: String?, extra: String?, type: Int): Intent?

    fun getStatisticPageType(context: Context): String

    fun preloadWeb(callback: (() -> Unit)?)

    fun getInitialAppInfoJson(): String

    fun launchOuterStartActivity(context: Context)

    fun executeAppGroundSwitchBizTask(isInitial: Boolean)

    fun launchOuterStartActivityWithUrl(context: Context, url: String?)

    fun updatePushBinding(bind: Boolean, account: String?)

    fun getRiskCheckUrl(host: String, path: String, method: String): Map<String, Any?>?

    fun registerRouterInterceptors()

    fun rewriteRouteUrl(originalUrl: String?): String?

    fun postShowFloatEvent()

    fun refreshSecurityConfig()

    fun isMarketPriceSwitchOn(): Boolean
}
