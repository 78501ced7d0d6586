/*
 * Keeps the current splash configuration in memory and finds its saved image. getModel fills the
 * shared splashSourcesModel field from the JSON stored under cache_key_splash_model the first time
 * it is needed, and getLocalImagePath builds the image path from that model's md5 inside the app's
 * files/splash directory.
 */
package com.allania.star.config.yiupin.splash

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import app.util.AppHelper
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel
import java.io.File

/**
 * 启动页数据管理
 */
object SplashDataManager {

    @JvmField
    var splashSourcesModel: SplashSourcesModel? = null

    fun getModel(): SplashSourcesModel? {
        // The stored string is read only while the field is null, and the field stays null when
        // nothing is stored.
        if (splashSourcesModel == null) {
            var value: String? = AppHelper.getString("cache_key_splash_model", null)
            if (!TextUtils.isEmpty(value)) {
                splashSourcesModel = JSON.parseObject(value, SplashSourcesModel::class.java)
            }
        }
        return splashSourcesModel
    }


    fun getLocalImagePath(): String? {
        val model = getModel() ?: return null
        val dirPath = AppHelper.sApplication.filesDir.absolutePath + File.separator + "splash"
        val path = dirPath + File.separator + "splash_image_" + model.md5
        // A missing file yields null, the same as having no model.
        return if (!File(path).exists()) {
            null
        } else path
    }


}
