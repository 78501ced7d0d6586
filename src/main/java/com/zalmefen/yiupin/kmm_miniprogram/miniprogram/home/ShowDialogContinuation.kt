/*
 * Is the continuation that runs after the privacy check. It opens WeChat authorization for the
 * user, queues the add-WeChat dialog unless the add_uping_wechat flag is already set, and then
 * requests the marketing window. The marketing request is the last step, so it always follows the
 * other two.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import ch.qos.logback.core.util.OptionHelper
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption

class ShowDialogContinuation(private val logic: HomeDialogLogic, private val user: Map<*, *>) : () -> Unit {
    override fun invoke() {

        logic.openAuthorizeWechat(user)
        val iLocalData = CommonApi.apiMap[ILocalData::class] as? ILocalData
        // The flag is saved as true right after navigating, so later runs skip this dialog.
        if (OptionHelper.isFalse(iLocalData?.getData("add_uping_wechat", false))) {
            (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                NavigateToOption(
                    "https://m.store.example/native/dialog/add_uping_wechat?queue=true",
                )
            )
            (CommonApi.apiMap[ILocalData::class] as? ILocalData)?.saveData("add_uping_wechat", true)
        }
        MarketingWindowRequest(MarketingWindowCallback(logic)).request()
    }
}
