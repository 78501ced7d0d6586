/*
 * Debug panel row that, when tapped with a non-null context, opens YpDXActivity with the extra
 * pageKey set to homePage; with a null context the tap does nothing.
 */
package com.quanoto.modules.debugpanel.items

import android.content.Context
import android.content.Intent
import com.quanoto.modules.brick.component.dinamicx.YpDXActivity
import com.quanoto.modules.debugpanel.DebugPanelAdapter

class DinamicXTestPageItem : DebugPanelBaseItem() {
    init {
        this.title = "打开dx测试页面"
        this.type = 2

    }

    override fun setOnClickListener(
        context: Context?,
        listener: DebugPanelAdapter.DebugPanelListener?
    ) {
        context?.let {
            val intent = Intent(context, YpDXActivity::class.java)
            intent.putExtra("pageKey", "homePage")
            context.startActivity(intent)
        }
    }
}
