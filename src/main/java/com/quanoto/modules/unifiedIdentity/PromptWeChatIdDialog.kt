/*
 * Shows a prompt that cannot be dismissed by the back key or an outside tap, and offers two
 * choices: a dismiss button and an upload button. The dismiss button opens a second confirmation
 * dialog through showCloseDialog, and this prompt closes only if the user confirms there. The
 * upload button closes the prompt first and then routes to an upload page. A tracking exposure and
 * each click are reported through the context. The shared helper is static so other upload views
 * can reuse the same confirmation.
 */
package com.quanoto.modules.unifiedIdentity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.zalmefen.yiupin.R
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.modules.dialog.CommonDialogFactory
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.net.cookie.dotUtExposure
class PromptWeChatIdDialog(context: Context) : BaseDialogControl(context, null) {

    /**
     * Both flags are false, so the buttons in initView are the only way to leave the prompt.
     */
    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return true
    }

    @SuppressLint("InflateParams")
    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.d2, null)

        // Inside the lambda, this is the dialog control, so confirming the close in
        // showCloseDialog closes this prompt.
        view.findViewById<View>(R.id.a_s).setOnClickListener {
            PromptWeChatIdDialog.showCloseDialog(this)
            context.dotUTClick("cancel", "nil");
        }

        // The prompt is closed before the routed page starts.
        view.findViewById<View>(R.id.ab8).setOnClickListener {
            close()
            ActivityRouterInternal(context)
                .url("https://m.store.example/native/dialog/upload_wechat?type=shop")
                .start(null)
            context.dotUTClick("upload-wx", "nil");
        }

        // An exposure event is recorded each time initView builds the view.
        context.dotUtExposure("nil", "nil", null, null)

        return view
    }

    override fun getSpmB(): String {
        return "shop-wx-float"
    }

    companion object {

        /**
         * The negative button dismisses the confirmation and also closes the given control. The
         * positive button dismisses only the confirmation, which leaves the original dialog open.
         */
        @JvmStatic
        fun showCloseDialog(dialogControl: BaseDialogControl) {
            val dialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsDialog(
                dialogControl.context, "放弃上传微信号？", "你可能错失顾客哦～", "确定", "继续上传"
            )
            dialog.negativeBtn.setOnClickListener { view: View? ->
                dialog.dismiss()
                dialogControl.close()
            }
            dialog.positiveBtn.setOnClickListener { view: View? -> dialog.dismiss() }
            dialog.show()
        }
    }
}
