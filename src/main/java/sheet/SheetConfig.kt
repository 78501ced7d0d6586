/*
 * Mutable holder of a sheet's title, content, style and image URL.
 */
package sheet

data class SheetConfig(
    var sheetTitle: String? = "",

    var sheetContent: String? = "",

    var sheetStyle: Int = 0,

    var uncompressedImgUrl: String? = "")
