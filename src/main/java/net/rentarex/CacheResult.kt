/*
 * Pairs a result with a flag telling whether it came from the cache.
 */
package net.rentarex

data class CacheResult(
    var result: Any? = null,
    var cache: Boolean = false
) {
    override fun toString(): String {
        return "cache = $cache, result = $result"
    }
}
