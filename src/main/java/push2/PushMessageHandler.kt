/*
 * Bridge service contract that receives each push message body for handling.
 */
package push2

import com.allania.base.service.push.model.PushMessageBodyMirror
import service.BridgeService

/**
 * Handle push message
 */
interface PushMessageHandler : BridgeService {
    fun handleMessage(body: PushMessageBodyMirror)
}
