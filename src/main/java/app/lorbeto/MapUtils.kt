package app.lorbeto

/**
 * Map helpers for the device-info collector.
 */
object MapUtils {
    /** Puts the value, with null stored as "". */
    @JvmStatic
    fun putValue(map: MutableMap<String, String?>, key: String, value: String?) {
        map[key] = value ?: ""
    }
}
