/*
 * Hides the soft keyboard, taking an optional navigate-back option.
 */
package com.zalmefen.yiupin.kmm.platform_apis.keyboard

import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateBackOption

interface IKeyboard {

    fun hideKeyboard(option: NavigateBackOption?)

}
