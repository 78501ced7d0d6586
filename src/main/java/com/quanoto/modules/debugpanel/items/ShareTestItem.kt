/*
 * Debug panel row that opens ShareTestActivity when tapped; this override takes non-null
 * parameters, so the caller must pass a real context and listener.
 */
package com.quanoto.modules.debugpanel.items

import android.content.Context
import android.content.Intent
import com.quanoto.modules.debugpanel.DebugPanelAdapter

class ShareTestItem : DebugPanelBaseItem() {
    init {
        this.title = "分享/上架接口测试"
        this.type = 2
    }

    override fun setOnClickListener(context: Context, debugPanelListener: DebugPanelAdapter.DebugPanelListener) {
        val intent = Intent(context, ShareTestActivity::class.java)
        context.startActivity(intent)
    }
}
