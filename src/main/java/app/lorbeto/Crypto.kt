package app.lorbeto

/**
 * Encryption of values sent to the server. The key lives in the Security Guard SDK, which this build
 * has only as a stand-in that is not installed, so encrypting fails and callers fall back (BridgeHelper
 * sends "").
 */
object Crypto {
    @JvmStatic
    fun encrypt(data: ByteArray): ByteArray {
        throw SecurityException("Security Guard is not installed: no key to encrypt ${data.size} bytes")
    }
}
