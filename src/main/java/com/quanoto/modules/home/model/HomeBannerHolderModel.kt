/*
 * Turns a JSON array into Banner objects once, at construction, and reports view type 5 with span
 * size 2; the margins are only stored.
 */
package com.quanoto.modules.home.model

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

class HomeBannerHolderModel(array: JSONArray, var marginTop: Int = 0, var marginBottom: Int = 0) : IHomeType {

    val bannerList: MutableList<Banner> = run list@{
        val resultList = ArrayList<Banner>()
        array.forEach {
            // Entries that are not JSON objects are skipped, so two objects and a string yield two
            // banners.
            if(it is JSONObject){
                resultList.add(Banner(it.getString("image"),it.getString("link"),it.getString("scm"),it.getJSONObject("jumpUrl")))
            }
        }
        return@list resultList
    }

    override fun getSpanSize(): Int {
        return 2
    }

    override fun getViewType(): Int {
        return 5
    }
}
