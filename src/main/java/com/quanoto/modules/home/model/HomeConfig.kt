package com.quanoto.modules.home.model

import com.quanoto.annotation.NotProguard

/**
 * 首页相关配置
 */
data class HomeConfig(
        var qualityProduct: QualityProduct? = null,
        var homeGrayConfig: HomeGrayConfig? = null) : NotProguard {
}
