/*
 * Hands the registration id from the push receiver to the PushMessageType service in
 * ServiceRegistry. If that service is missing or has another type, the id is dropped.
 */
package org.android.agoo.vivo

import android.content.Context
import app.push2.ServiceRegistry
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import push.PushMessageType

class VivoReceiver : OpenClientPushMessageReceiver() {
    override fun onReceiveRegId(context: Context, regId: String) {
        val pushService = ServiceRegistry.registry[PushMessageType::class.java] as? PushMessageType
        pushService?.onRegIdReceived(regId)
    }
}
