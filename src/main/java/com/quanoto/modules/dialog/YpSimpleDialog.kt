/*
 * Shows a one-button message dialog whose texts come from its params: title, message, the positive
 * button label and a closePage flag. When no title is given, the title view and the hl view are
 * hidden, and the message is instead centred, bold and 16dp. Each button closes the dialog, and
 * onDismiss then finishes the host activity if closePage is set.
 */
package com.quanoto.modules.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import ch.qos.logback.core.util.OptionHelper
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.BaseDialogControl

class YpSimpleDialog(context: Context, params: Map<String, String>) : BaseDialogControl(context, params) {
    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return true
    }

    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dm, null)

        // title controls three things below: whether the title view shows, how the message is
        // styled, and whether hl is visible.
        val title = params?.get("title")
        view.findViewById<TextView>(R.id.hn)?.run {
            if (title == null) {
                visibility = View.GONE
            } else {
                text = title
            }
        }
        view.findViewById<TextView>(R.id.hm)?.run {
            // A missing message becomes empty text instead of leaving the layout's default text.
            val text = params?.get("message") ?: ""
            this.text = text
            // With no title, the message takes the title's role, so it is centred and emphasised.
            if (title == null) {
                gravity = Gravity.CENTER
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
        }
        view.findViewById<View>(R.id.hl).apply {
            if (title == null) {
                visibility = View.GONE
            }
            setOnClickListener {
                close()
            }
        }
        view.findViewById<Button>(R.id.hj).apply {
            // Falls back to 确定 when no positive label is passed.
            val buttonText = params?.get("positive") ?: "确定"
            text = buttonText
            setOnClickListener {
                close()
            }
        }
        return view
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only a closePage value that OptionHelper reads as true finishes the page; null leaves
        // the page open. The as? cast gives null for a context that is not an Activity, so nothing
        // is finished in that case.
        if (OptionHelper.isTrue(params?.get("closePage"))) {
            (context as? Activity)?.finish()
        }
    }
}
