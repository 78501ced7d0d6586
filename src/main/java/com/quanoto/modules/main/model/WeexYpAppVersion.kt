/*
 * Serializable holder of one version string per platform, each defaulting to empty.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class WeexYpAppVersion(
    var ios: String = "",
    var android: String = ""
) : Serializable
