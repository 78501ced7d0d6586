package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONObject
import com.quanoto.annotation.NotProguard

/**
 * 臻品之选
 */
data class QualityProduct(var imageUrl: String = "", var jumpUrl: JSONObject? = null) : NotProguard
