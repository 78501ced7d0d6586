/*
 * Wraps a mutable string-to-string map of page tracking values, empty by default, as a
 * serializable model.
 */
package com.quanoto.modules.track.model

import java.io.Serializable
import java.util.HashMap

data class PageScmModel(var pageScm: HashMap<String, String> = HashMap()) : Serializable
