/*
 * Keeps process-wide push state in mutable fields visible to Java as statics.
 */
package app.push2

import android.content.Context
import app.model.NamedEntry
import org.android.agoo.control.AgooFactory
import push.PushMessageType

object PushManager {
    
    @JvmField
    var appContext: Context? = null
    
    // 保存 AgooFactory
    @JvmField
    var agooFactory: AgooFactory? = null
    
    @JvmField
    var pushChannel: NamedEntry? = null
    
    @JvmField
    var initialized = false

    /**
     * Runs on first access to PushManager, registering a DetectorConfig under the PushMessageType
     * class key.
     */
    init {
        ServiceRegistry.registry[PushMessageType::class.java] = DetectorConfig()
    }

}
