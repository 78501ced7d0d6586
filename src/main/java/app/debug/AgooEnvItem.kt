/*
 * Debug panel entry that shows and switches the push environment, stored as an index into envNames
 * under key_agoo_env with 0 as default. execute opens a list dialog preselected at that index and
 * hands the choice to DebugActionListener, which stores it and rewrites this item's description.
 */
package app.debug

import android.content.Context
import app.util.PreferenceUtils
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import com.quanoto.modules.dialog.builder.ListDialogBuilder

class AgooEnvItem: DebugItem() {

    init {
        title = "agoo push环境切换"
        itemType = 2
        description = ("当前环境为"
                + AgooEnvItem.envNames[PreferenceUtils.getIntWithContext("key_agoo_env", 0)]
                + " 开关切换完后需要重启哦")
    }

    override fun execute(context: Context?, callback: DebugPanelAdapter.DebugPanelCallback?) {
        val builder = ListDialogBuilder(context)
        builder.selectedIndex = PreferenceUtils.getIntWithContext("key_agoo_env", 0)
        // Kind 0 sends the selection to DebugActionListener.onItemClick.
        builder.setItems(AgooEnvItem.envNames, DebugActionListener(this, callback, 0))
        builder.cancelable = true
        builder.title = "切换http环境"
        builder.build().show()
    }

    companion object {
        @JvmField
        val envNames = arrayOf("线上环境", "预发环境")
    }
}
