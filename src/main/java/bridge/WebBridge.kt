/*
 * Bridge service contract for asynchronous web data requests and cached value lookup.
 */
package bridge

import service.BridgeService

/**
 * Web 端交互方式
 */
interface WebBridge: BridgeService {

    fun requestData(cmd: String, json: String, callback: (String) -> Unit)

    fun getCachedValue(name: String): String?

}
