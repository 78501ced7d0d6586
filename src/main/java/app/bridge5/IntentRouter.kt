/*
 * Declares a service contract that callers fetch through ServiceRouter by its class. It covers
 * intent building, storage path lookup, deferred blocks, channel and preference reads, dialogs,
 * URL opening, switches, cache and state resets, and login checks.
 */
package app.bridge5

import android.content.Context
import android.content.Intent
import service.BridgeService

interface IntentRouter : BridgeService {
    fun buildIntent(context: Context, action: String, data: String, flags: Int): Intent?
    fun getStoragePath(context: Context): String?
    fun runWhenReady(block: () -> Unit)
    fun getChannel(): String?
    fun showDialog(activity: Context)
    fun setDebugMode(enabled: Boolean)
    fun openUrl(context: Context, url: String)
    fun setSwitch(enabled: Boolean, key: String)
    fun buildParams(first: String, second: String, third: String): Map<String, Any>
    fun clearCache()
    fun getPreference(key: String): String
    fun resetState()
    fun refresh()
    fun isLoggedIn(): Boolean
}
