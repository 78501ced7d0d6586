/*
 * Mutable goods-item fields, all null by default and set after construction. Sales, prices and
 * earnings are kept as text, while the goods id, brand id and shop status stay numeric;
 * activityInfo holds any promotion data.
 */
package com.quanoto.modules.home.model

import com.quanoto.annotation.NotProguard

open class GoodsInfoModel : NotProguard {
    var goodsId: Long? = null
    var title: String? = null
    var shortTitle: String? = null
    var sales: String? = null
    var imgUrl: String? = null
    var flagImageUrl: String? = null
    var recommendPriceDesc: String? = null
    var activityInfo: ActivityInfo? = null
    var scm: String? = null
    var brandId: Long? = null
    var brandShortName: String? = null
    var brandName: String? = null
    var brandNationality: String? = null
    var earnPriceRange: String? = null
    var earnPrice: String? = null
    var maxPlusPrice: String? = null
    var shopGoodsStatus: Int? = null
}
