/*
 * Serializable record of a target, tail and dataid, each defaulting to null.
 */
package com.quanoto.modules.share.core.model

import java.io.Serializable

data class ShareStatistics(
    var target: String? = null,
    var tail: String? = null,
    var dataid: String? = null
) : Serializable
