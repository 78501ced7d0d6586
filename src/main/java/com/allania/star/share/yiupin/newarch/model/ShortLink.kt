/*
 * Serializable holder for one short URL string, empty by default.
 */
package com.allania.star.share.yiupin.newarch.model

import java.io.Serializable

data class ShortLink(var shortUrl: String = "") : Serializable
