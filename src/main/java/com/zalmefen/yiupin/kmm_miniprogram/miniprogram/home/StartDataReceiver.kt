/*
 * Handles the start request. Unless hasSignNewAgreement is exactly true, it queues the
 * terms-upgrade dialog and passes the old isSignAgreement value along. On success and on failure
 * it then calls logic.updateUserInfo with the same isInit and showFloat, so the user-info step
 * follows either way.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver

class StartDataReceiver(private val logic: HomeDialogLogic, private val isInit: Boolean, private val showFloat:((Map<String, Any?>) -> Unit)?) : IDataReceiver<Any?> {
    override fun receiveData(key: String, data: Any?) {
        val resultData = data as Map<*, *>

        val hasSignNewAgreement = resultData["hasSignNewAgreement"]
        // A missing or non-Boolean value also counts as not signed.
        if (hasSignNewAgreement != true) {
            val isSignAgreement = resultData["isSignAgreement"]
            (CommonApi.apiMap[IRouter::class] as? IRouter)?.navigateTo(
                NavigateToOption(
                    "https://m.store.example/native/dialog/upgrade_tp_service?isOldSignAgreement=$isSignAgreement&queue=true",
                )
            )
        }
        this.logic.updateUserInfo(isInit, showFloat)
    }

    override fun requestFailed(key: String, errorModel: NetErrorModel) {
        this.logic.updateUserInfo(this.isInit, this.showFloat)
    }
}
