/*
 * Failure variant that picks its trigger code from the "source" parameter after the shared
 * refresh: "downgrade" reports "14", "noDowngrade" reports "13", and any other value reports
 * nothing.
 */
package com.quanoto.modules.shopkeeper

import android.content.Context
import com.zalmefen.yiupin.R
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

class BeShopkeeperFailedDialog(context: Context, params: Map<String, String>?) : BaseConditionShopKeeperDialog(context, params) {

    override fun getLayoutId(): Int {
        return R.layout.cb
    }

    override fun refreshData(upgradeProgress: UpgradeProgress) {
        super.refreshData(upgradeProgress)
        // Reads source the same way initView does, so a missing key yields "null" and matches
        // neither branch.
        val source = params?.get("source").toString()
        if (source == "downgrade") {
            UrlUtils.updateToTriggered("14", null)
        } else if (source == "noDowngrade") {
            UrlUtils.updateToTriggered("13", null)
        }
    }
}
