/*
 * Shows a toast with the option's title, then reports success and complete, both with
 * "showToast:ok". A null duration uses Toast.LENGTH_SHORT; otherwise the duration's integer value
 * goes straight to ToastUtils.
 */
package com.quanoto.modules.kmm

import android.widget.Toast

import com.zalmefen.yiupin.kmm.platform_apis.GeneralCallbackResult
import com.zalmefen.yiupin.kmm.platform_apis.toast.IToast
import com.zalmefen.yiupin.kmm.platform_apis.toast.ShowToastOption
import com.quanoto.base.util.ToastUtils

class ToastImp : IToast {
    override fun <TOption : ShowToastOption> showToast(option: TOption) {
        if (option.duration == null) {
            ToastUtils.show(option.title, Toast.LENGTH_SHORT)
        } else {
            ToastUtils.show(option.title, option.duration!!.toInt())
        }
        option.success?.invoke(GeneralCallbackResult("showToast:ok"))
        option.complete?.invoke(GeneralCallbackResult("showToast:ok"))
    }
}
