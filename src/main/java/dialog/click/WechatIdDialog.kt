/*
 * Shows a WeChat ID that is already known, with an acknowledge button. It offers an edit button
 * and a tip only when remote config does not turn on identityUnification. The ID comes from the
 * extras key wechatId. The flag is read from the ConfigSource service in ConfigHolder each time
 * the content view is built.
 */
package dialog.click

import ui.setViewVisible
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.taobao.analysis.flow.FlowUtils
import config.ConfigHolder
import remoteconfig.ConfigSource
import app.jsbridge.BridgeHelper
import app.picker2.ItemClickHandler
import app.ui.click2.ShopkeeperClickListener

class WechatIdDialog(context: Context, extras: Map<String, String>?) : BaseDialogManager(context, extras) {
    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_identity_wechatid, null)
        // A null extras map or a missing key shows an empty string.
        val wechatId = extras?.get("wechatId") ?: ""
        contentView.findViewById<TextView>(R.id.textView_wechat_id).text = wechatId

        contentView.findViewById<View>(R.id.textView_know).setOnClickListener(ItemClickHandler(this, 5))

        val editTextView = contentView.findViewById<View>(R.id.textView_edit)
        val tipView = contentView.findViewById<View>(R.id.textView_tip)

        val configSource = ConfigHolder.instance.services[ConfigSource::class] as? ConfigSource
        val configs = configSource?.getConfigMap()
        // A missing ConfigSource, a null config map or any flag value other than true takes the
        // else branch, so editing stays available by default.
        if (configs != null && FlowUtils.getByKey(configs, "identityUnification") == true) {
            setViewVisible(editTextView, false)
            setViewVisible(tipView, false)
        } else {
            setViewVisible(editTextView, true)
            setViewVisible(tipView, true)
            // The edit listener is attached only here; when the views are hidden they get no
            // listener.
            editTextView.setOnClickListener(ShopkeeperClickListener(this, 4))
        }

        return contentView
    }
}
