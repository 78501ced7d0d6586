package app.bridge4

import app.util.DebugLog
import helper.ResourceHelper
import logging.LogSink

class LogBridge : LogSink {
    /**
     * Arguments are joined with ", ", and null arguments print as "null".
     */
    override fun logMessage(vararg params: Any?) {
        ResourceHelper.log("Log", params.joinToString())
    }

    override fun printMessage(vararg params: Any?) {
        DebugLog.logInfo(params.joinToString())
    }
}
