/*
 * Holds total and updated shelf counts, both defaulting to 0.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class OnShelvesCount(var totalCount: Int = 0, var updateCount: Int = 0) : Serializable
