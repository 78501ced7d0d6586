/*
 * A mutable data holder; its strings default to empty and sheetStyle defaults to zero.
 */
package com.quanoto.modules.share

data class SheetConfig(var sheetTitle: String? = "",
                       var sheetContent: String? = "",
                       var sheetStyle: Int = 0,
                       var uncompressedImgUrl: String? = ""
)
