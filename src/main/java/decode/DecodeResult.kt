package decode

/**
 * Outcome of decoding an encoded value: whether it decoded, and the number it carries.
 */
class DecodeResult {
    @JvmField
    var success: Boolean = false

    @JvmField
    var value: Long = 0L
}
