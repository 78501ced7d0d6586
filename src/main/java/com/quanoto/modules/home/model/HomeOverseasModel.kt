package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONObject

/**
 * 首页的海淘模块的数据结构
 */
class HomeOverseasModel(data: JSONObject? = null) : HomeActivityModel(103, data)
