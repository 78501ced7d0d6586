/*
 * Applies the server's splash configuration. It acts only when md5, expireTime or startTime
 * differs from the cached model. A new md5 resets the old model's shown state and deletes its
 * image. A null result clears the stored model and the image file, while a result with an image
 * URL runs SplashImageTask on the thread pool to fetch it.
 */
package com.allania.star.config.yiupin.splash

import android.text.TextUtils
import android.util.Log
import app.util.AppHelper
import app.task.ThreadManager
import app.task.callback.WeakTask
import com.quanoto.modules.net.QuanotoRequestEngine
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel
import java.io.File

class SplashResponseListener : QuanotoRequestEngine.OnResponseListener<Any> {

    override fun onResponseSuccess(result: Any?) {
        // The nullable cast accepts a null result, which is handled by the clearing branch.
        val resultModel: SplashSourcesModel? = result as SplashSourcesModel?
        val dataManager = SplashDataManager
        val model = dataManager.getModel()
        // Example: if the md5 stays the same but expireTime changes, the image is fetched again
        // into the same path and the old file is not deleted.
        if (model?.md5 != resultModel?.md5 || model?.expireTime != resultModel?.expireTime || model?.startTime != resultModel?.startTime) {
            //配置更新
            if (model?.md5 != resultModel?.md5) {
                model?.removeShow()
                val path = dataManager.getLocalImagePath()
                if (path != null) {
                    try {
                        val file = File(path)
                        file.delete()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            if (resultModel == null) {
                //本地清空
                AppHelper.remove("cache_key_splash_model")
                val path = dataManager.getLocalImagePath()
                if (path != null) {
                    try {
                        val file = File(path)
                        file.delete()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else {
                //更新本地数据
                val url = resultModel.imgUrl
                if (!TextUtils.isEmpty(url)) {
                    ThreadManager.getInstance().executeOnPool(WeakTask(SplashImageTask(url, resultModel), null))
                }
            }
        }
    }

    /**
     * Failures are only logged, and the cached model and image stay as they are.
     */
    override fun onResponseFailure(errorCode: Int, errorMsg: String?, mCallBack: Any?) {
        Log.e("SplashDataManager", "requestData onResponseFailure: code = $errorCode msg = $errorMsg")
    }
}
