/*
 * Pairs a paste text with a list of GoodsDetailImg entries, both empty by default.
 */
package com.allania.star.share.yiupin.newarch.model.web

data class SaveImgsContext(var pasteText: String = "", var goodsImgs : List<GoodsDetailImg> = ArrayList())
