/*
 * Turns the raw splash response text into a QuanotoResponse that holds the integer code and the
 * data object mapped onto SplashSourcesModel.
 */
package com.allania.star.config.yiupin.splash

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.net.QuanotoParser
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel

class SplashDataParser : QuanotoParser<SplashSourcesModel>() {

    override fun onParse(response: String?): QuanotoResponse<SplashSourcesModel> {
        val quanotoResponse = QuanotoResponse<SplashSourcesModel>()
        // Null or empty text returns a response with its default code and no result, and no JSON
        // is parsed.
        if (!TextUtils.isEmpty(response)) {
            val jsonObject: JSONObject = JSON.parseObject(response)
            quanotoResponse.mCode = jsonObject.getIntValue("code")
            quanotoResponse.mResult = jsonObject.getObject("data", SplashSourcesModel::class.java)
        }
        return quanotoResponse
    }

}
