package pushcore

import app.share.AppContextHolder
import org.android.agoo.assist.AssistManager
import push.PushMessageListener

/**
 * Starts the push channel once and holds the listener that incoming push messages go to.
 * Callers check and set started under lock, so push is started once.
 */
object PushManager {

    @JvmField
    val lock = Any()

    @JvmField
    @Volatile
    var started = false

    @JvmField
    @Volatile
    var listener: PushMessageListener? = null

    /**
     * Registers with the push channel; started stays true until notifications are turned off.
     */
    @JvmStatic
    fun start() {
        AssistManager.init(AppContextHolder.application, false, null)
        started = true
    }
}
