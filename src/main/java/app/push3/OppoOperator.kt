/*
 * Push operator whose register reads the app's manifest metadata and then calls onRelease on the
 * callbacks; unregister and message handling do nothing.
 */
package app.push3

import android.content.pm.PackageManager
import app.operator.PushOperator
import app.push2.PushCallbacks
import com.taobao.accs.utl.ALog

class OppoOperator : PushOperator() {

    override fun register(callbacks: PushCallbacks?) {
        // A missing package or metadata bundle throws into the catch, which logs it and skips
        // onRelease without rethrowing. A null context skips everything.
        try {
            context?.let {ctx->
                val ai = ctx.packageManager.getApplicationInfo(
                    ctx.packageName,
                    PackageManager.GET_META_DATA
                )
                val appKey = ai.metaData["org.android.agoo.oppo.app_key"].toString()
                val appSecret = ai.metaData["org.android.agoo.oppo.app_secret"].toString()
                callbacks?.onRelease()
            }

        } catch (e: Exception) {
            ALog.e("OppoOperator", "onRegister", e)
        }
    }

    override fun onUnregister() {
    }

    override fun onMessage(message: String?) {
    }
}
