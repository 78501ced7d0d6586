/*
 * Same shape as SaveImgsContext: a paste text and a GoodsDetailImg list, both empty by default.
 */
package com.allania.star.share.yiupin.newarch.model.web

data class SelectImgsContext(var pasteText: String = "", var goodsImgs : List<GoodsDetailImg> = ArrayList())
