/*
 * Bridge service contract exposing a channel string and an app key.
 */
package settings

import service.BridgeService

interface SettingsProvider : BridgeService {

    val channel: String

    val appKey: String
}
