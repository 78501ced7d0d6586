/*
 * Parsed body of the ending-soon query: industry tabs and the paged goods block, both of which may
 * be null.
 */
package com.quanoto.modules.home.presenter

import com.quanoto.annotation.NotProguard
import com.quanoto.modules.home.model.HomeIndustryInfo

class YesterdayResponse : NotProguard {
    var industryInfo: List<HomeIndustryInfo>? = null
    var activityGoodsInfo: YesterdayActivityGoodsInfo? = null
}
