/*
 * Dialog styled BOTTOM_CANCEL_ABLE with a close button and one action button; the action button's
 * tip, icon, label and listener depend on the type extra. Dismissing the dialog also finishes the
 * hosting Activity when the context is one, so closing the dialog closes the screen behind it.
 */
package com.quanoto.modules.main.model.popwindow

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.picker2.ItemClickHandler
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.PromotionClickListener
import com.quanoto.modules.dialog.JumpClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle

/**
 * 分享完成 弹窗
 */
class ShareFinishDialog(context: Context, args: Map<String, String>?) : BaseDialogManager(context, args) {
    override fun createContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_share_finish, null).also { view ->
            val closeView = view.findViewById<View>(R.id.id_share_close)
            closeView.setOnClickListener(JumpClickListener(this, 3))

            // With no extras at all, neither branch runs: the tip, icon and label keep their
            // layout defaults, and the action button gets no listener.
            extras?.let {
                // Only the exact type wx_moments selects this variant. Any other type, or a
                // missing type, falls through to the else branch.
                if (it["type"] == "wx_moments") {
                    val tipView = view.findViewById<TextView>(R.id.id_share_tip)
                    tipView.text ="由于微信朋友圈分享限制，请手动分享朋友圈"
                    val iconView = view.findViewById<ImageView>(R.id.id_share_icon)
                    iconView.setImageResource(R.drawable.home_ic_wx_circle)

                    val actionTextView = view.findViewById<TextView>(R.id.id_share_text)
                    actionTextView.text ="分享到朋友圈"

                    val actionView = view.findViewById<View>(R.id.id_share_btn)
                    // Both variants pass code 4 but to different listener types:
                    // PromotionClickListener here and ItemClickHandler below.
                    actionView.setOnClickListener(PromotionClickListener(this, 4))
                }else{

                    view.findViewById<TextView>(R.id.id_share_tip).text = "你还可以分享给好友或朋友圈"
                    view.findViewById<ImageView>(R.id.id_share_icon).setImageResource(R.drawable.home_ic_wx_person)

                    view.findViewById<TextView>(R.id.id_share_text).text ="打开微信"

                    val actionView = view.findViewById<View>(R.id.id_share_btn)
                    actionView.setOnClickListener(ItemClickHandler(this, 4))
                }
            }

        }
    }

    override fun notifyDismissed() {
        super.notifyDismissed()
        (context as? Activity)?.finish()
    }


    override fun getStyle(): DialogStyle {
        return DialogStyle.BOTTOM_CANCEL_ABLE
    }
}
