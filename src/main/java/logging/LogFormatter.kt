package logging

/**
 * Adds the caller's place to a debug log line: setStackTrace keeps the trace taken in the logging
 * method, whose element 1 is its caller.
 */
object LogFormatter {
    private var stackTrace: Array<StackTraceElement>? = null

    @JvmStatic
    fun setStackTrace(trace: Array<StackTraceElement>) {
        stackTrace = trace
    }

    @JvmStatic
    fun format(message: String): String {
        val caller = stackTrace?.getOrNull(1) ?: return message
        return "$message (${caller.className}.${caller.methodName}:${caller.lineNumber})"
    }
}
