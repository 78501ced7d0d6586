package logging

import android.util.Log

/**
 * A named logger whose lines go to a delegate that the host sets; the static calls write to the
 * Android log under the caller's tag.
 */
class Logger(val name: String) {

    /** Where this logger's lines go; null until the host sets one. */
    @JvmField
    var delegate: Any? = null

    companion object {
        private const val TAG = "Logger"

        @JvmStatic
        fun isDebug(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

        @JvmStatic
        fun debug(vararg params: Any?) {
            if (isDebug()) {
                Log.d(TAG, params.joinToString(" "))
            }
        }

        @JvmStatic
        fun info(tag: String?, message: String?) {
            Log.i(tag ?: TAG, message ?: "")
        }

        @JvmStatic
        fun warn(tag: String?, message: String?) {
            Log.w(tag ?: TAG, message ?: "")
        }

        @JvmStatic
        @JvmOverloads
        fun error(tag: String?, message: String?, tr: Throwable? = null) {
            Log.e(tag ?: TAG, message ?: "", tr)
        }

        @JvmStatic
        fun logThrowable(tag: String?, tr: Throwable?) {
            Log.e(tag ?: TAG, tr?.message ?: "", tr)
        }
    }
}
