/*
 * The skip action moves to the home screen without a link.
 */
package com.allania.star.config.yiupin.splash

class SplashSkipAction(private val control: SplashResourcesControl) : () -> Unit {
    override fun invoke() {
        control.toMainActivity()
    }
}
