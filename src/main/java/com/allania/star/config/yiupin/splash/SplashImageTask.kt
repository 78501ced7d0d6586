/*
 * Downloads a splash image sized to the screen and caches it with its model. run asks ImageLoader
 * for a resized bitmap. SplashImageCallback writes the bitmap as a JPEG under the app's files
 * directory, then posts a task that publishes the model to SplashDataManager and stores it as
 * JSON.
 */
package com.allania.star.config.yiupin.splash

import android.graphics.Bitmap

import app.image3.ImageLoader
import app.task.PriorityRunnable
import app.task.ThreadManager
import app.task.callback.WeakRunnable
import app.util.ActivityStack
import app.util.BitmapUtils
import app.util.ScreenUtils
import app.share.AppContextHolder
import com.alibaba.fastjson.JSON
import app.util.AppHelper
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel

import java.io.File

class SplashImageTask(
    val url: String,
    val model: SplashSourcesModel
) : PriorityRunnable() {

    override fun run() {
        // The target height is measured on the activity at the top of the stack at the moment the
        // task runs.
        ImageLoader.fetchResizedBitmap(
            url,
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getWindowHeight(ActivityStack.getTopActivity()),
            SplashImageCallback(model, url)
        )
    }

    class SplashImageCallback(
        val model: SplashSourcesModel,
        url: String
    ) : ImageLoader.BitmapCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            bitmap?.let {
                val root = StringBuilder()
                    .append(AppContextHolder.context.filesDir.absolutePath)
                    .append(File.separator)
                    .append("splash")
                val file = File(root.toString())
                if (!file.exists()) {
                    file.mkdirs()
                }
                // The file name carries the model's md5, so models with different md5 values get
                // different files.
                val fileName = StringBuilder()
                    .append(root)
                    .append(File.separator)
                    .append("splash_image_${model.md5}")
                BitmapUtils.saveBitmapAsJpeg(bitmap, fileName.toString())
            }
            // Runs even when bitmap is null, so the model is then published and cached without an
            // image file.
            ThreadManager.getInstance().postTask(WeakRunnable(Runnable {
                SplashDataManager.splashSourcesModel = model
                AppHelper.saveString("cache_key_splash_model", JSON.toJSONString(model))
            }, null))
        }

        /**
         * On failure nothing is written, leaving any previously cached model in place.
         */
        override fun onFailure2() {
        }
    }
}
