/*
 * Parses a response JSON string into an UpgradeProgress through the JSON helper, so null or
 * malformed input behaves as that helper decides.
 */
package com.quanoto.modules.shopkeeper.request

import com.quanoto.base.util.json.JSON
import com.quanoto.modules.net.QuanotoSimpleParser
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

/**
 * 升级进度Parser
 */
class UpdateProgressParser: QuanotoSimpleParser<UpgradeProgress>() {
    override fun onSimpleParse(jsonStr: String?): UpgradeProgress {
        return JSON.parseObject(jsonStr, UpgradeProgress::class.java)
    }

}
