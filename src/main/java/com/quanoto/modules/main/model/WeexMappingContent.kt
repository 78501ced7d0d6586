/*
 * Describes one bundle mapping with a key, optional excluded URLs, a bundle path, optional
 * app-version data and an md5 string, where the strings default to empty.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class WeexMappingContent(var key: String = "",
                              var excludeUrls: List<String>? = null,
                              var bundlePath: String = "",
                              var ypAppVersion: WeexYpAppVersion? = null,
                              var md5: String = ""): Serializable
