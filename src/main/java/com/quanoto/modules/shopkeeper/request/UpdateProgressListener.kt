/*
 * Passes upgrade-progress responses to a UI callback: failures go on with their code and message
 * and are also shown as a toast, and a success with null data is reported as a failure.
 */
package com.quanoto.modules.shopkeeper.request

import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

/**
 * 升级情况监听器
 */
class UpdateProgressListener(private val callBack: BaseManager.UIDataCallBack<UpgradeProgress>) : QuanotoRequestEngine.OnResponseListener<UpgradeProgress> {
    override fun onResponseFailure(errorCode: Int, message: String?, data: Any?) {
        callBack.onFail(errorCode, message)
        ToastUtils.show("code = $errorCode, msg = $message", 0)
    }

    override fun onResponseSuccess(data: UpgradeProgress?) {
        val upgradeProgress = data
        if (upgradeProgress != null) {
            callBack.onSuccess(upgradeProgress)
        } else {
            // A null body becomes failure code -1, so onSuccess only ever receives a non-null
            // progress.
            callBack.onFail(-1, "UpgradeProgress == null")
        }
    }

}
