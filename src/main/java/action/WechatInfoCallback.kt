package action

import app.ui.callback.Callbacks
import com.quanoto.modules.main.dialog.AddTutorDialog
import com.quanoto.modules.main.dialog.model.AddTutorModel

/**
 * Receives the tutor's WeChat info and writes it into the WeChat page of the add-tutor dialog.
 */
class WechatInfoCallback(private val dialog: AddTutorDialog) : Callbacks.Callback2<AddTutorModel?> {
    override fun onSuccess(t: AddTutorModel?) {
        val model = t ?: return
        dialog.model = model
        // Before the config is in, the pages are not built yet; GroupConfigCallback applies the model then.
        if (dialog.isAdapterSet() && dialog.adapter.tabModels.isNotEmpty()) {
            dialog.updateWechatInfo(dialog.adapter.tabModels, model)
            dialog.adapter.notifyDataSetChanged()
        }
    }

    override fun onFail(code: Int, message: String?) {
    }
}
