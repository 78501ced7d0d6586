package app.model

import devicecheck.ResultSource

/**
 * The phone maker that a device check found (phoneType), the device value that told it, and the probe
 * it came from.
 */
class NamedEntry(val phoneType: String?, val value: String?, val source: ResultSource)
