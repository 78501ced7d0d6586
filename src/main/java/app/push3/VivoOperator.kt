/*
 * Push operator that signals init, then registers a badge receiver for unread message-box
 * broadcasts with the local broadcast manager; unregister and message handling do nothing.
 */
package app.push3

import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.operator.PushOperator
import app.push2.PushCallbacks
import com.taobao.accs.utl.ALog
import org.android.agoo.vivo.VivoBadgeReceiver

class VivoOperator : PushOperator() {

    override fun register(callbacks: PushCallbacks?) {
        // onInit fires before the registration and regardless of its outcome. A null context skips
        // registering, and any Throwable is logged rather than rethrown.
        callbacks?.onInit()
        try {
            val filter =  IntentFilter()
            filter.addAction("msg.action.ACTION_MPM_MESSAGE_BOX_UNREAD")
            context?.let {
                LocalBroadcastManager.getInstance(it).registerReceiver(
                    VivoBadgeReceiver(),
                    filter
                )
            }
        } catch (e: Throwable) {
            ALog.e("VivoOperator", "onRegister err", e)
        }
    }
    override fun onUnregister() {
    }

    override fun onMessage(message: String?) {
    }
}
