/*
 * Contract for a frame exposing its stack element and its caller's frame.
 */
package app.stacktrace

interface CallerFrame {
    fun getStackTraceElement():StackTraceElement

    fun getCallerFrame():CallerFrame
}
