/*
 * Joins all arguments with ", " and logs them at info level; log adds the "Log" tag, while debug
 * does not.
 */
package app.bridge4

import app.util.DebugLog
import logging.LogSink

class LogBridge : LogSink {
    override fun log(vararg params: Any?) {
        DebugLog.logInfoTag("Log", params.joinToString())
    }

    override fun debug(vararg params: Any?) {
        DebugLog.logInfo(params.joinToString())
    }
}
