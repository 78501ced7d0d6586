/*
 * Passes image loader results to the splash control on the main thread through runInMain. On
 * success it starts the countdown with the model's display time, and on failure it opens the home
 * screen.
 */
package com.allania.star.config.yiupin.splash

import android.view.View
import com.facebook.imagepipeline.image.ImageInfo
import com.quanoto.modules.brick.image.ImageLoaderBuilder
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel

class SplashImageCallback(private val control: SplashResourcesControl, private val model: SplashSourcesModel) : ImageLoaderBuilder.QuanotoImageLoadCallback {

    override fun onSuccess(tag: View?, url: String?, imageInfo: ImageInfo?) {
        control.runInMain(SplashSuccessAction(control, model))
    }

    override fun onFail(tag: View?, url: String?) {
        control.runInMain(SplashFailAction(control))
    }

}
