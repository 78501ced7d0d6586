/*
 * Holds a button's action and text, both defaulting to empty strings.
 */
package com.quanoto.modules.shopkeeper.model

import com.quanoto.annotation.NotProguard

data class Button(
        var action: String = "",
        var text: String = ""
) : NotProguard
