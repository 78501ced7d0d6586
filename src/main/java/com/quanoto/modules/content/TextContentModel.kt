/*
 * Mutable title and content pair, both empty by default, that ContentManager parses responses
 * into.
 */
package com.quanoto.modules.content

import com.quanoto.annotation.NotProguard

data class TextContentModel(var title: String = "",
                            var content: String = ""): NotProguard {
}
