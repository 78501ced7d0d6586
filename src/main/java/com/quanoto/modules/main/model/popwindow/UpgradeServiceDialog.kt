/*
 * Shows a centred, non-cancelable notice about a service upgrade, with a sentence that embeds a
 * clickable link to the cooperation protocol page. The "isOldSignAgreement" extra picks between
 * two wordings around the link. The agree button goes to a MagicDialogClickListener and the exit
 * button to a shared listener instance. The loading view found in the layout is kept in a public
 * field.
 */
package com.quanoto.modules.main.model.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.dialog.MagicDialogClickListener
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.net.LoadingView
import ui.link.ClickableLink
import app.util.PreferenceUtils

class UpgradeServiceDialog(context: Context, extras: Map<String?, String?>?) :
    BaseDialogManager(context, extras as Map<String, String>?) {

    /**
     * Exposed as a plain field for Java callers, and it stays null until createContentView has
     * run.
     */
    @JvmField
    var loadingView: LoadingView? = null

    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        // Neither back presses nor touches outside close the dialog, so the user must act through
        // its buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        return true
    }

    @SuppressLint("InflateParams")
    override fun createContentView(): View {

        val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_layout_upgrade_tp_service, null)
        // parseBoolean is true only for "true" in any letter case, so a missing extra selects the
        // second wording.
        var isOldSignAgreement = java.lang.Boolean.parseBoolean(extras?.get("isOldSignAgreement"))
        val description = rootView.findViewById<TextView>(R.id.textView_description)
        val ssBuilder = SpannableStringBuilder()
        if (isOldSignAgreement) {
            ssBuilder.append("因星禾服务升级，用户与星禾环球合作伙伴签署的")
        } else {
            ssBuilder.append("因星禾服务升级，用户需与星禾环球合作伙伴签署")
        }
        // This index is recorded after the leading sentence, so the span below covers exactly the
        // protocol name.
        val linkStart = ssBuilder.length
        val cooperationProtocolUrl = PreferenceUtils.getStringOrDefault("cooperation_protocol_url", "")
        ssBuilder.append(context.resources.getString(R.string.login_service_protocol))
        // The protocol name links to the cooperation protocol page
        ssBuilder.setSpan(
                ClickableLink(cooperationProtocolUrl, Color.BLUE),
                linkStart,
                ssBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The span was set EXCLUSIVE_EXCLUSIVE, so these trailing characters do not join the link.
        if (isOldSignAgreement) {
            ssBuilder.append("已更新。")
        } else {
            ssBuilder.append("。")
        }
        description.text = ssBuilder
        // LinkMovementMethod lets the ClickableLink receive taps, and the transparent highlight
        // hides the press colour.
        description.movementMethod = LinkMovementMethod.getInstance()
        description.highlightColor = ContextCompat.getColor(context, R.color.transparent)

        val successView = rootView.findViewById<View>(R.id.textView_agree)
        successView.setOnClickListener(MagicDialogClickListener(this, 3))
        val reOpenView = rootView.findViewById<View>(R.id.textView_exit)
        reOpenView.setOnClickListener(SingletonClickListener.instance)
        loadingView = rootView.findViewById(R.id.loading_view)
        return rootView
    }
}
