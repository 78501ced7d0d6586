/*
 * Prompt styled BOTTOM_CANCEL_ABLE and built from its extras. The main extra fills the total text,
 * onlyShelves picks the tail text, and the presence of update decides whether the sub container
 * and the two-button row are shown. createContentView wires a close view, an action button and
 * both buttons of a TwoButtonView to listeners that receive this dialog. UpdateResultCallback and
 * UpdateResultListener later set result and dismiss it.
 */
package com.quanoto.modules.main.model.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.auth.ui.ClassifyItemClickListener
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.dialog.MagicRequestClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.main.model.sharelist.TwoButtonView

/**
 * 更新弹框
 */
class UpdateDialog(context: Context, extras: Map<String, String>?) : BaseDialogManager(context, extras) {

    @JvmField
    var extraFlag: Boolean = false
    /**
     * This value is read once, during construction, so a non-null extras map is required here. The
     * later reads of the same map use safe calls.
     */
    @JvmField
    val onlyShelves: Boolean = com.taobao.analysis.flow.FlowUtils.toBoolean(extras!!.get("onlyShelves"))
    override fun createContentView(): View {
        // Inside this also block, this still refers to the dialog, because the lambda takes the
        // inflated view as its parameter.
        return LayoutInflater.from(context).inflate(R.layout.simple_pop_window, null ).also { view ->
            view.findViewById<View>(R.id.simple_close)?.setOnClickListener(SwitchClickListener(this, view, 0))
            val actionButton = view.findViewById<TextView>(R.id.action_button)
            actionButton?.setOnClickListener(ClassifyItemClickListener(view, this, 1))
            extras?.get("main")?.let {
                view.findViewById<TextView?>(R.id.total_tv)?.setText(it)
            }
            // One of two fixed tail strings, chosen by onlyShelves alone.
            view.findViewById<TextView?>(R.id.tail_tv)?.text = if (onlyShelves){"上架到空间"}else{"进行分享"}
            val updateTextView = view.findViewById<TextView?>(R.id.update_tv)

            val extraContainer = view.findViewById<View?>(R.id.sub_container)
            val twoButtonView = view.findViewById<TwoButtonView>(R.id.main_action)
            twoButtonView.button1ClickListener =
                MagicRequestClickListener(
                    dialog@ this,
                    twoButtonView,
                    1
                )
            twoButtonView.button2ClickListener = MultiTypeClickListener(dialog@ this, twoButtonView, 0)
            val text = extras?.get("update")
            // Any present update value, even an empty string, makes both the sub container and the
            // two-button row visible and shows the text. A missing key hides both with GONE, so
            // they take no layout space.
            if (text != null){

                extraContainer?.also {
                    if (it.visibility != View.VISIBLE){
                        it.visibility = View.VISIBLE
                    }
                }
                twoButtonView.also {
                    if (it.visibility != View.VISIBLE){
                        it.visibility = View.VISIBLE
                    }
                }
                updateTextView?.text =text

            }
            if (text == null){

                extraContainer?.also {
                    if (it.visibility != View.GONE){
                        it.visibility = View.GONE
                    }
                }
                twoButtonView.also {
                    if (it.visibility != View.GONE){
                        it.visibility = View.GONE
                    }
                }

            }
        }
    }


    override fun getStyle(): DialogStyle {
        return DialogStyle.BOTTOM_CANCEL_ABLE
    }
}
