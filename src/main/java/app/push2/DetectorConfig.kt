package app.push2

import org.android.agoo.control.NotifManager
import push.PushMessageType

/**
 * The Vivo push channel registered by PushManager: a registration id that Vivo's service hands over is
 * reported to the Agoo service as the VIVO_TOKEN (as the Vivo turn-on callback does).
 */
class DetectorConfig : PushMessageType {
    override fun onRegIdReceived(regId: String) {
        val context = PushManager.appContext ?: return
        if (regId.isEmpty()) {
            return
        }
        val notifManager = NotifManager()
        notifManager.init(context.applicationContext)
        notifManager.reportThirdPushToken(regId, "VIVO_TOKEN", "1.1.5", true)
    }
}
