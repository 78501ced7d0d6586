/*
 * Builds a today's goods row from a JSON record: the constructor copies values from its
 * goodsDetail and shopGoodsDetail objects into the inherited goods fields, and the row uses view
 * type 106 and spmC "feeds-goods".
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONObject

/**
 * 首页,今日优品
 */
class TodayGoodsInfoHolderModel(goodsInfo: JSONObject?) : BaseGoodsInfoHolderModel() {
    override fun getViewType(): Int {
        return 106
    }

    override fun getSpmC(): String {
        return "feeds-goods"
    }

    /**
     * A null goodsInfo, or a missing goodsDetail or shopGoodsDetail, skips those copies and leaves
     * the matching inherited fields untouched.
     */
    init {
        if (goodsInfo != null) {
            val detailInfo = goodsInfo.getJSONObject("goodsDetail")
            if (detailInfo != null) {
                brandId = detailInfo.getLong("brandId")
                brandName = detailInfo.getString("brandName")
                brandNationality = detailInfo.getString("brandNationality")
                brandShortName = detailInfo.getString("brandShortName")
                goodsId = detailInfo.getLong("goodsId")
                imgUrl = detailInfo.getString("imageUrl")
                title = detailInfo.getString("title")
                shortTitle = detailInfo.getString("shortTitle")
                recommendPriceDesc = detailInfo.getString("recommendPriceDesc")
                earnPrice = detailInfo.getString("platformEarnPrice")
                // The price comes from goodsDetail, while the activity flag and text are read from
                // the outer record; getBooleanValue gives false when isInActivity is absent.
                activityInfo = ActivityInfo(
                    null, null, null, null,
                        detailInfo.getString("platformPrice"),
                        goodsInfo.getBooleanValue("isInActivity"),
                        goodsInfo.getString("activityDesc")
                )
                sales = detailInfo.getString("sales")
                maxPlusPrice = detailInfo.getString("maxPlusPrice")
                earnPriceRange = detailInfo.getString("earnPriceRange")
                flagImageUrl = detailInfo.getString("flagImageUrl")
            }
            val shopGoodsDetail = goodsInfo.getJSONObject("shopGoodsDetail")
            if (shopGoodsDetail != null) {
                shopGoodsStatus = shopGoodsDetail.getInteger("shopGoodsStatus")
            }
            // scm is read from the outer record even when goodsDetail is missing.
            scm = goodsInfo.getString("scm")
        }
    }
}
