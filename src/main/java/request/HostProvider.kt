/*
 * Supplies the request host and extracts a params map from a CacheResult.
 */
package request

import net.rentarex.CacheResult

interface HostProvider {
    val host: String

    fun extractParams(data: CacheResult): Map<*, *>
}
