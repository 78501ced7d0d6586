/*
 * Turns a raw JSON response body into a QuanotoResponse that holds the code field and the data
 * object mapped to SplashSourcesModel.
 */
package com.allania.star.config.yiupin.splash

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.net.ResponseParser
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel

class SplashSourcesParser : ResponseParser<SplashSourcesModel>() {

    override fun parse(result: String?): QuanotoResponse<SplashSourcesModel> {
        val response = QuanotoResponse<SplashSourcesModel>()
        // A null or empty body yields a response whose code and result keep their default values.
        if (!TextUtils.isEmpty(result)) {
            val jsonObject = JSON.parseObject(result)
            response.mCode = jsonObject.getIntValue("code")
            response.mResult = jsonObject.getObject("data", SplashSourcesModel::class.java)
        }
        return response
    }

}
