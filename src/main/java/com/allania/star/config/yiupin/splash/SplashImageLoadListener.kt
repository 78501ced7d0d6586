/*
 * Handles the finished splash image download. A non-null bitmap is saved as a JPEG under
 * files/splash and named by the model's md5, which is the same path getLocalImagePath builds. A
 * task is then posted to the UI handler that makes the model current in SplashDataManager and
 * stores it as JSON.
 */
package com.allania.star.config.yiupin.splash

import android.graphics.Bitmap
import android.os.Handler
import com.alibaba.fastjson.JSON
import app.util.AppHelper
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.thread.ThreadCore
import com.quanoto.modules.image.ImageLoaderManager
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel
import java.io.File

class SplashImageLoadListener(private val model: SplashSourcesModel, private val url: String?) : ImageLoaderManager.QuanotoImageLoaderListener {

    override fun onLoadingComplete(bitmap: Bitmap?) {
        if (bitmap != null) {
            val tempModel = model
            val dirPath = AppHelper.sApplication.filesDir.absolutePath + File.separator + "splash"
            val file = File(dirPath)
            // The splash directory may not exist before the first save.
            if (!file.exists()) {
                file.mkdirs()
            }
            val filePath = dirPath + File.separator + "splash_image_" + tempModel.md5
            AppHelper.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.JPEG)
        }
        // The model is stored even when the bitmap is null, in which case getLocalImagePath later
        // returns null for it.
        val runnable = LifefulRunnable(Runnable {
            val tempModel = model
            SplashDataManager.splashSourcesModel = model
            AppHelper.saveString("cache_key_splash_model", JSON.toJSONString(tempModel))
        }, null)
        val uiHandler: Handler? = ThreadCore.getInstance().mUIHandler
        uiHandler?.postDelayed(runnable, 0L)
    }

    override fun onLoadingFailed() {

    }

}
