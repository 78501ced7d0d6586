/*
 * Called when the image fails to load, this goes straight to the home screen.
 */
package com.allania.star.config.yiupin.splash

/**
 * 图片加载失败
 */
class SplashFailAction(private val control: SplashResourcesControl) : () -> Unit {
    override fun invoke() {
        control.toMainActivity()
    }
}
