package com.quanoto.modules.kmm

import com.zalmefen.yiupin.kmm.platform_apis.keyboard.IKeyboard
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateBackOption
import com.quanoto.base.util.ActivityUtils
import com.quanoto.base.util.KeyboardUtils

/** Hides the soft keyboard of the page on top. */
class KMMKeyboard : IKeyboard {
    override fun hideKeyboard(option: NavigateBackOption?) {
        ActivityUtils.getTopActivity()?.let { KeyboardUtils.hideSoftInput(it) }
    }
}
