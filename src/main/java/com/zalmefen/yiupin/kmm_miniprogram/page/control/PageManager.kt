/*
 * Global factory slot read by initPage; while null, no page resolves.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.control

object PageManager {
  @JvmField
  var pageFactory: IPageFactory? = null
}
