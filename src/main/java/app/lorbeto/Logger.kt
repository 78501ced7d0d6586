package app.lorbeto

import android.util.Log

/**
 * The device-info and lock helpers' log: lines are written only while enabled (debuggable logging
 * of the "Lorbeto" tag).
 */
object Logger {
    private const val TAG = "Lorbeto"

    @JvmField
    var enabled = Log.isLoggable(TAG, Log.DEBUG)

    @JvmStatic
    fun getTag(): String = TAG

    @JvmStatic
    fun format(format: String, args: Array<Any?>): String =
        if (format.isEmpty()) args.joinToString(" ") else String.format(format, *args)

    /** Logs the method that calls it (entry into a locked section). */
    @JvmStatic
    fun checkState() {
        if (enabled) {
            Log.d(TAG, Throwable().stackTrace.getOrNull(1)?.methodName ?: "")
        }
    }

    @JvmStatic
    fun logDuration(message: String, millis: Long) {
        if (enabled) {
            Log.d(TAG, "$message ${millis}ms")
        }
    }

    @JvmStatic
    fun logError(message: String, error: Throwable) {
        if (enabled) {
            Log.e(TAG, message, error)
        }
    }

    @JvmStatic
    fun e(message: String, error: Throwable) {
        Log.e(TAG, message, error)
    }

    @JvmStatic
    fun logException(message: String, error: Throwable) {
        if (enabled) {
            Log.w(TAG, message, error)
        }
    }
}
