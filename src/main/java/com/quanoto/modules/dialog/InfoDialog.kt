/*
 * Builds one of two dialogs, chosen by mode. Mode 0 is a bottom sheet with a title and
 * height-limited text taken from the JSON "taxInfo" extra. Any other mode is a centered,
 * wrap-content prompt built from the plain "title", "message" and "positive" extras. getStyle,
 * setupDialog and createContentView each split on the same test, 0 versus everything else, so the
 * style, window setup and layout stay matched. On dismissal, only mode 1 may also finish the host
 * Activity, depending on the "closePage" extra.
 */
package com.quanoto.modules.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui.click2.HomeClickListener
import app.ui.click2.ShopkeeperClickListener
import app.util.ScreenUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle
import com.taobao.analysis.flow.FlowUtils

class InfoDialog(context: Context, extras: Map<String, String>?, mode: Int) : BaseDialogManager(context, extras) {
    // 0：底部税费说明弹窗；其他：居中提示弹窗
    val mode: Int

    init {
        this.mode = mode
    }

    override fun getStyle(): DialogStyle {
        return when (mode) {
            0 -> DialogStyle.BOTTOM
            else -> DialogStyle.CENTER
        }
    }

    override fun setupDialog(dlg: CommonDialog): Boolean {
        when (mode) {
            0 -> {
                super.setupDialog(dlg)
                dlg.setCanceledOnTouchOutside(true)
                return true
            }
            else -> {
                super.setupDialog(dlg)
                // Both dimensions wrap content, so the centered prompt takes the size of its
                // layout rather than a full-width window.
                dlg.getWindow()?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return true
            }
        }
    }

    override fun createContentView(): View {
        when (mode) {
            0 -> {
                // A missing "taxInfo" extra leaves extra null, so the title and content text are
                // set to null.
                val extra: JSONObject? = extras?.get("taxInfo")?.let { JSON.parseObject(it) }
                val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_tax, null)
                val tax_title_tv: TextView = view.findViewById(R.id.tax_title_tv)
                tax_title_tv.text = extra?.getString("floatTitle")
                val tax_pop_content: TextView = view.findViewById(R.id.tax_pop_content)
                val params = tax_pop_content.getLayoutParams()
                if (params != null) {
                    val windowHeight: Int = ScreenUtils.getWindowHeight(tax_pop_content.getContext())
                    // The division is an integer division and happens first: a 2400-pixel window
                    // gives 2400 / 7 = 342, and 342 * 3 = 1026.
                    params.height = windowHeight / 7 * 3
                }
                tax_pop_content.text = extra?.getString("floatContent")
                val tax_open_iv: ImageView = view.findViewById(R.id.tax_open_iv)
                tax_open_iv.setOnClickListener(ShopkeeperClickListener(this, 1))
                val btnConfirm: TextView = view.findViewById(R.id.confirm_btn)
                btnConfirm.setOnClickListener(HomeClickListener(this, 1))
                return view
            }
            else -> {
                val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_yp_new_dialog, null)
                val title: String? = extras?.get("title")
                val titleView: TextView? = view.findViewById(R.id.common_dialog_yp_new_title) as TextView?
                if (titleView != null) {
                    // A null title drives three changes: the header is hidden, the message below
                    // gets gravity 17 with bold 16dp text, and the close icon is hidden.
                    if (title == null) {
                        titleView.setVisibility(View.GONE)
                    } else {
                        titleView.text = title
                    }
                }
                val message: TextView? = view.findViewById(R.id.common_dialog_yp_new_message) as TextView?
                if (message != null) {
                    // A missing message shows an empty string rather than null.
                    message.text = extras?.get("message") ?: ""
                    if (title == null) {
                        message.gravity = 17
                        message.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
                    }
                }
                // The close view keeps its click listener even when it is hidden.
                val close: View = view.findViewById(R.id.common_dialog_yp_new_close) as View
                if (title == null) {
                    close.setVisibility(View.GONE)
                }
                close.setOnClickListener(ShopkeeperClickListener(this, 2))
                val button: Button = view.findViewById(R.id.common_dialog_yp_new_button) as Button
                // Without a "positive" extra, the button uses the default label.
                val positive: String = extras?.get("positive") ?: "确定"
                button.text = positive
                button.setOnClickListener(HomeClickListener(this, 2))
                return view
            }
        }
    }

    override fun notifyDismissed() {
        when (mode) {
            1 -> {
                super.notifyDismissed()
                // The raw "closePage" extra, which may be null, goes to FlowUtils.toBoolean. The
                // Activity is finished only after the base dismissal handling, and only when the
                // context really is an Activity.
                if (FlowUtils.toBoolean(extras?.get("closePage"))) {
                    val ctx: Context? = context
                    if (ctx is Activity) {
                        ctx.finish()
                    }
                }
                return
            }
            else -> super.notifyDismissed()
        }
    }
}
