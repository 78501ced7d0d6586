/*
 * Debug entry that starts ShareTestActivity from the given context; its execute takes non-null
 * parameters.
 */
package app.debug

import android.content.Context
import android.content.Intent
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import com.quanoto.modules.debugpanel.items.ShareTestActivity

class ShareTestItem: DebugItem() {

    init {
        title = "分享/上架接口测试"
        itemType = 2
    }

    override fun execute(context: Context, debugPanelListener: DebugPanelAdapter.DebugPanelCallback) {
        context.startActivity(Intent(context, ShareTestActivity::class.java))
    }
}
