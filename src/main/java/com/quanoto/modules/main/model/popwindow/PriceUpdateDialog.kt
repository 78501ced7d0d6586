/*
 * Shows a cancelable bottom dialog that confirms adding goods and optionally asks whether to
 * update. Its behaviour is driven by the params map: "onlyShelves" picks the label and a flag
 * passed on, "forActivity" picks which MainHelper call runs, "main" sets a text, and "update"
 * decides whether the two-button choice is shown. The user's choice lives in selected. Every exit
 * writes result ("result_cancel", "result_ok" or "result_fail") before calling close().
 */
package com.quanoto.modules.main.model.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import ch.qos.logback.core.util.OptionHelper

import com.zalmefen.yiupin.R
import app.ui.callback.Callbacks.Callback2
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.main.manager.MainHelper
import com.quanoto.modules.main.model.sharelist.TwoButtonView
import com.quanoto.modules.net.cookie.dotUTClick
/**
 * 自定义：价格更新
 */
class PriceUpdateDialog(context: Context, params: Map<String?, String?>?) : BaseDialogControl(context, params as Map<String, String>?) {
    override fun dialogStyle(): DialogStyle {
        return DialogStyle.BOTTOM_CANCEL_ABLE
    }

    /**
     * Read once at construction, so later changes to params do not affect it.
     */
    private val onlyShelves: Boolean

    init {
        onlyShelves = OptionHelper.isTrue(params?.get("onlyShelves"))
    }

    /**
     * Starts false, which matches the first button ("none") of the TwoButtonView.
     */
    private var selected: Boolean = false

    override fun initView(): View {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.j7, null)
        // Cancel sets result_cancel before close, so the result is in place when the dialog goes
        // away.
        view.findViewById<View>(R.id.a7y)?.setOnClickListener {
            result = "result_cancel"
            view.context.dotUTClick("cancel", null)
            close()
        }
        view.findViewById<TextView>(R.id.b8)?.setOnClickListener {
            // The tracked value records the choice at tap time: "update" when selected is true,
            // otherwise "none".
            view.context.dotUTClick("next", if (selected )"update" else "none")

            if (params != null) {
                // A true "forActivity" adds to a goods set, otherwise to a goods collection. Both
                // calls get the same params, onlyShelves and selected.
                if (OptionHelper.isTrue(params?.get("forActivity"))) {
                    MainHelper.addGoodsSet(view.context, params, onlyShelves, selected, object : Callback2<String> {
                        override fun onSuccess(str: String?) {
                            result = "result_ok"
                            // The dialog stays open until MainHelper reports back, and both
                            // outcomes close it.
                            close()
                        }

                        override fun onFail(errorCode: Int, desc: String?) {
                            result = "result_fail"
                            close()
                        }
                    })
                } else {
                    MainHelper.addGoodsCollection(view.context, params, onlyShelves, selected, object : Callback2<String> {
                        override fun onSuccess(str: String?) {
                            result = "result_ok"
                            close()
                        }

                        override fun onFail(errorCode: Int, desc: String?) {
                            result = "result_fail"
                            close()
                        }
                    })
                }
            } else {
                // With no params there is nothing to submit, so the dialog fails straight away.
                result = "result_fail"
                close()
            }
        }
        // The text is only replaced when "main" is present; otherwise the layout's own text stays.
        params?.get("main")?.let {
            view.findViewById<TextView>(R.id.ac_)?.text = it
        }
        view.findViewById<TextView?>(R.id.a_4)?.apply {
            text = if (onlyShelves) "上架到空间" else "进行分享"
        }
        val btn11 = view.findViewById<TextView?>(R.id.aeb)
        val selector = view.findViewById<View?>(R.id.a98)
        val selection = view.findViewById<TwoButtonView>(R.id.wy)
        // The two buttons only flip selected. Nothing is sent until the next button is tapped.
        selection.button1ClickListener = View.OnClickListener {
            selected = false
            selection.context.dotUTClick("none", null)
        }
        selection.button2ClickListener = View.OnClickListener {
            selected = true
            selection.context.dotUTClick("update", null)
        }
        var tips: String? = null
        if (params != null) {
            tips = params?.get("update")
        }
        // Any non-null value, even "", shows the selector and the choice buttons and becomes
        // btn11's text.
        if (tips != null) {
            selector?.also {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
            selection.also {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
            btn11?.text = tips
        }
        // With no "update" key both views are hidden, so selected cannot change and stays false.
        if (tips == null) {
            selector?.also {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
            selection.also {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }
        return view
    }
}
