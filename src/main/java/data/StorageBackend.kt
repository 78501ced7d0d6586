package data

/**
 * Key-value storage that the mini-program container keeps its values in; the host registers one
 * in ConfigHolder.services.
 */
interface StorageBackend {

    fun putValue(key: String, value: Any?)

    /**
     * The stored value, or defaultValue when there is none; the type of defaultValue picks the
     * stored type.
     */
    fun getValue(key: String, defaultValue: Any?): Any?
}
