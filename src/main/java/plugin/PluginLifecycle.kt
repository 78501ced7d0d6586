/*
 * Bridge service contract that receives a Context and can release its resources.
 */
package plugin

import android.content.Context
import service.BridgeService

/**
 * 生命周期接口
 */
interface PluginLifecycle: BridgeService {

    fun attachContext(context: Context)

    fun release()

}
