package app.crashreport

/**
 * An event handed to a navigation request's success callback.
 */
class CrashReportEvent<T : CrashPayload>(val payload: T)
