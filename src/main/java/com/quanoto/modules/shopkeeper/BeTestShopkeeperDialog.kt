/*
 * Variant with its own layout that, after the shared refresh, reports trigger "12" each time
 * progress loads successfully.
 */
package com.quanoto.modules.shopkeeper

import android.annotation.SuppressLint
import android.content.Context
import com.zalmefen.yiupin.R
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

class BeTestShopkeeperDialog(context: Context, params: Map<String, String>?) : BaseConditionShopKeeperDialog(context, params) {

    override fun getLayoutId(): Int {
        return R.layout.cd
    }

    @SuppressLint("SetTextI18n")
    override fun refreshData(upgradeProgress: UpgradeProgress) {
        super.refreshData(upgradeProgress)
        // Reported after super, so the shared views are already filled when the trigger is sent.
        UrlUtils.updateToTriggered("12", null)
    }
}
