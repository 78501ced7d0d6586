/*
 * Declares duration, playing state, mute control and release on top of BridgeService.
 */
package app.media3

import service.BridgeService

interface MediaState : BridgeService {

    val duration: Long

    val isPlaying: Boolean

    fun setMuted(muted: Boolean)

    fun release()

}
