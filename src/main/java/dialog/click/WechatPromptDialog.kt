/*
 * Shows a prompt that cannot be cancelled, asking the user to upload a shop WeChat ID. It is
 * tagged shop-wx-float. Its cancel and upload buttons each get their own click listener, and an
 * exposure event is tracked whenever the content view is built.
 */
package dialog.click

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.authentication.activity.ClickDispatcher
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.track.ut.UTTrackHelper
import app.ui.click2.HomeClickListener

class WechatPromptDialog(context: Context) : BaseDialogManager(context, null) {
    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        // With outside taps and the back press both disabled, the two buttons are the way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return true
    }

    override fun getTag2(): String = "shop-wx-float"

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_prompt_wechatid, null)
        contentView.findViewById<View>(R.id.textView_cancel).setOnClickListener(HomeClickListener(this, 5))
        contentView.findViewById<View>(R.id.textView_upload).setOnClickListener(ClickDispatcher(this, 4))
        UTTrackHelper.trackExposure(context, "nil", "nil", null, null)
        return contentView
    }
}
