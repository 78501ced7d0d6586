package model

/**
 * One configuration record: its key, its content as key'value pairs joined by '^', and whether the
 * server reported it unchanged.
 */
class Record {
    @JvmField
    var key: String? = null

    @JvmField
    var content: String? = null

    @JvmField
    var unchanged = false
}
