package logging

/**
 * Where the mini-program container and its host bridges write their logs; the host registers one
 * in ConfigHolder.services.
 */
interface LogSink {

    /**
     * A log line kept with the app's logs.
     */
    fun log(vararg params: Any?)

    /**
     * A debug line, printed only.
     */
    fun debug(vararg params: Any?)
}
