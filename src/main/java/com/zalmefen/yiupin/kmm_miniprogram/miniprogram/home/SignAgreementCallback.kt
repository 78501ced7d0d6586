/*
 * Reacts to the agreement-signing query. If the new agreement is not signed, it reports the
 * service upgrade dialog URL. On success and on failure alike, it then calls
 * HomeDialogLogic.updateUserInfo with hasSignedBefore as showGuide.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import com.alibaba.motu.crashreporter.p_2
import config.ConfigHolder
import app.crashreport.CrashReportListener
import net.rentarex.ApiStatus
import request.ResultCallback

class SignAgreementCallback(
    private val homeDialogLogic: HomeDialogLogic,
    private val hasSignedBefore: Boolean,
    private val onSelectClick: ((Map<String, Any>) -> Unit)?
): ResultCallback<Map<String, Any>> {

    override fun onSuccess(key: String, data: Map<String, Any>) {
        //获取到新版签署状态 可能需要弹窗提示
        val isSignApplyPoint = data["hasSignNewAgreement"] == true
        if (!isSignApplyPoint) {
            // A missing value becomes the text "null" in the query string.
            val isOldSignAgreement = data["isSignAgreement"].toString()
            val alertUrl =
                "https://m.shop.example/native/dialog/upgrade_tp_service?isOldSignAgreement=$isOldSignAgreement&queue=true"
            (ConfigHolder.instance.services[CrashReportListener::class] as? CrashReportListener)?.report(p_2(alertUrl))
        }

        homeDialogLogic.updateUserInfo(
            showGuide = hasSignedBefore,
            onSelectClick = onSelectClick
        )
    }

    /**
     * A failed query reports nothing but still goes on to updateUserInfo.
     */
    override fun onFailure(key: String, errorModel: ApiStatus) {
        homeDialogLogic.updateUserInfo(
            showGuide = hasSignedBefore,
            onSelectClick = onSelectClick
        )
    }
}
