/*
 * Platform navigation: go back (options optional) or open a page described by a NavigateToOption
 * subtype.
 */
package com.zalmefen.yiupin.kmm.platform_apis.router

interface IRouter {

    fun navigateBack(option: NavigateBackOption? = null)
    fun <TOption : NavigateToOption> navigateTo(option: TOption)
}
