/*
 * Red-dot data: a count, default 0, and optional hint text.
 */
package com.allania.base.model

data class OneRowRedDotModel(
    var count: Int = 0,
    var strongHint: String? = null
)
