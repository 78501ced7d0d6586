/*
 * Parsed body of the tomorrow forecast: raw banner arrays, industry tabs and the paged goods
 * block, each of which may be null.
 */
package com.quanoto.modules.home.presenter

import com.alibaba.fastjson.JSONArray
import com.quanoto.annotation.NotProguard
import com.quanoto.modules.home.model.HomeIndustryInfo

class TomorrowResponse : NotProguard {
    var bannerImgList: List<JSONArray>? = null
    var industryInfo: List<HomeIndustryInfo>? = null
    var activityGoodsInfo: TomorrowActivityGoodsInfo? = null
}
