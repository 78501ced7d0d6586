/*
 * A serializable marquee entry whose display text joins tag and content.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class StoreMarquee(
  var tag: String = "",
  var content: String = "",
  var link: String = "",
  var biMark: String = ""
) : Serializable {

  fun getDispalyContent(): String {
    // With no content the tag is dropped too, so nothing shows.
    if (content.isEmpty()) {
      return ""
    }

    return tag + content
  }
}
