/*
 * Bridge service contract for pushing a session id, a nickname and a debug flag.
 */
package app.bridge3

import service.BridgeService

interface SessionSetter : BridgeService {
    fun setSessionId(sessionId: String)
    fun setNickname(nickname: String)
    fun setDebugMode(debugMode: Boolean)
}
