/*
 * Single-method contract supplying configuration as a map of string keys to values.
 */
package remoteconfig

interface ConfigSource {
    fun getConfigMap(): Map<String, Any>
}
