/*
 * Holds trial time, prefix and suffix strings, each defaulting to empty.
 */
package com.quanoto.modules.shopkeeper.model

import com.quanoto.annotation.NotProguard

data class TrialInfo(
        var prefix: String = "",
        var suffix: String = "",
        var time: String = ""
) : NotProguard
