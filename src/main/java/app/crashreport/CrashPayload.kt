package app.crashreport

/**
 * What a CrashReportEvent carries.
 */
interface CrashPayload
