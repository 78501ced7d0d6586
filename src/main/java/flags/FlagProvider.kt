/*
 * Bridge service contract exposing a single on/off state through isEnabled.
 */
package flags

import service.BridgeService

interface FlagProvider: BridgeService {

    fun isEnabled(): Boolean

}
