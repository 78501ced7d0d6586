package router

import android.content.Context
import android.content.Intent
import service.BridgeService

/**
 * The app's business service under the names that the push, login and start code use.
 * AppBusinessServiceImpl is the implementation.
 */
interface IntentRouter : BridgeService {

    fun createPushIntent(context: Context, url: String?, msgId: String?, msgType: Int): Intent?

    fun resolveSourcePage(context: Context): String

    fun initialize()

    fun onInitialized(initial: Boolean)

    fun updateUser()

    fun onLoginStatusChanged(login: Boolean, account: String?)

    fun openDefaultPage(context: Context)

    fun openPushPage(context: Context, url: String?)

    fun handleMessageExt(context: Context, messageExt: String?)

    fun startLogin()
}
