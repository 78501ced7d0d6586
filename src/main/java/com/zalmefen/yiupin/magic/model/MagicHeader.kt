/*
 * A serializable name/value pair for one request header; the value may be null.
 */
package com.zalmefen.yiupin.magic.model

import java.io.Serializable

data class MagicHeader(var name: String = "", var value: String? = null) : Serializable
