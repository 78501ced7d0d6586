/*
 * Receives a request's status, then its result with a cache flag.
 */
package net.rentarex

interface RequestListener {
    fun onStatus(status: ApiStatus)

    fun onResult(result: CacheResult)
}
