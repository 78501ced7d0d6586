package action

import app.json2.JsonParser
import com.quanoto.modules.main.dialog.AddTutorDialog
import com.quanoto.modules.main.dialog.model.AddTutorTabModel
import resourcecache.ResourceCache

/**
 * Receives the "addGroupConfig" remote config (a JSON list of tab pages) and fills the add-tutor
 * dialog's tabs and pager with it.
 */
class GroupConfigCallback(private val dialog: AddTutorDialog) : ResourceCache.ConfigCallback {
    override fun onSuccess(config: String) {
        val tabs: MutableList<AddTutorTabModel> = JsonParser.parseList(config, AddTutorTabModel::class.java)?.toMutableList() ?: return
        // The WeChat info may have arrived first; it is written into the list before the pages are built.
        if (tabs.isNotEmpty() && dialog.isModelSet()) {
            dialog.updateWechatInfo(tabs, dialog.model)
        }
        dialog.adapter = AddTutorDialog.AddTutorAdapter(tabs)
        dialog.viewPager.adapter = dialog.adapter
        dialog.tabLayout.setViewPager(dialog.viewPager)
    }

    override fun onError(code: Int, msg: String) {
        // Without the config the dialog keeps its empty pager.
    }
}
