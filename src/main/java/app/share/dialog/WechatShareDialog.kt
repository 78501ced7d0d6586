/*
 * Builds a bottom, cancelable share dialog whose inflated content view wires the close icon and
 * the window root to click listeners that receive this manager and distinct action codes.
 */
package app.share.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.ui.click2.HomeClickListener
import com.zalmefen.yiupin.R
import com.quanoto.modules.authentication.activity.ClickDispatcher
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle

class WechatShareDialog : BaseDialogManager {

    constructor(ctx: Context, params: Map<String, String>) : super(ctx, params)

    override fun setupDialog(dialog: CommonDialog): Boolean {
        // Base setup runs first so the outside-touch setting is applied on top of it.
        super.setupDialog(dialog)
        dialog.setCanceledOnTouchOutside(true)
        return true
    }

    override fun createContentView(): View =
        LayoutInflater.from(context).inflate(R.layout.share_material_for_wx_window, null).apply {
            findViewById<ImageView>(R.id.share_close).setOnClickListener(HomeClickListener(this@WechatShareDialog, 8))
            findViewById<View>(R.id.share_material_for_wx_window).setOnClickListener(ClickDispatcher(this@WechatShareDialog, 7))
        }

    override fun getStyle(): DialogStyle = DialogStyle.BOTTOM_CANCEL_ABLE
}
