/*
 * A singleton (Int, String) function that discards both arguments when invoked.
 */
package com.quanoto.base.util.ext

/**
 * No-op default callback.
 */
internal object PostWithParserCallback : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
    }
}
