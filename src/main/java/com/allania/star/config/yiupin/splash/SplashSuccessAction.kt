/*
 * Runs once the splash image loads. It copies the model's displayTime into the control and starts
 * the countdown, which ticks once per second.
 */
package com.allania.star.config.yiupin.splash

import com.allania.star.config.yiupin.splash.model.SplashSourcesModel

/**
 * 图片加载成功
 */
class SplashSuccessAction(private val control: SplashResourcesControl, private val model: SplashSourcesModel) : () -> Unit {
    override fun invoke() {
        control.time = model.displayTime
        control.refreshTime(control.time)
    }
}
