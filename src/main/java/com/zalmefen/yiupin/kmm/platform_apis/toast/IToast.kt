package com.zalmefen.yiupin.kmm.platform_apis.toast

/**
 * 显示 toast 提示框
 */
interface IToast {
    /**
     * Generic so a platform may accept ShowToastOption subclasses with extra fields.
     */
    fun <TOption : ShowToastOption> showToast(option: TOption)
}
