package cache

import net.rentarex.CacheResult

/**
 * Picks the request parameters out of a cached result.
 */
interface ParamsExtractor {

    fun extractParams(data: CacheResult): Map<*, *>?
}
