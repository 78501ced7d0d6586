/*
 * Holds text and key text, each paired with a color string.
 */
package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep

@Keep
data class ContentList(
    var keyText: String = "",
    var text : String = "",
    var color : String = "",
    var keyColor : String = ""
)
