/*
 * Shows a centered dialog that cannot be cancelled, with a notice whose middle phrase is a
 * clickable web link, and submits acceptance of the agreement over the network. initDialog sets up
 * the window, and initView builds the view and the text. A click on the wired view shows the
 * loading view, sends a GET request to the agreement path, and closes the dialog only when the
 * parsed response is true. loadingView is set at the end of initView, before any click can happen,
 * and the response listener also uses it.
 */
package com.quanoto.modules.main.model.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.zalmefen.yiupin.R
import app.util.AppHelper
import com.quanoto.base.ui.span.WebURLSpan
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.UrlUtils.setVisible
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.QuanotoSimpleParser
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.net.NetConfig

import org.json.JSONObject

class UpgradeTPServiceDialog(context: Context, params: Map<String, String>) : BaseDialogControl(context, params) {

    var loadingView: LoadingView? = null

    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        // Back presses and outside taps do not dismiss the dialog; in this code close() is reached
        // only after a successful submission.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        return true
    }

    @SuppressLint("InflateParams")
    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.d3, null)
        // Kotlin's String?.toBoolean() is true only for "true" in any letter case, so a missing
        // key or null params gives false.
        val isOldSignAgreement = params?.get("isOldSignAgreement").toBoolean()
        val tvContent = view.findViewById<TextView>(R.id.a_x)
        val builder = SpannableStringBuilder()
        // The prefix and suffix wording depends on the flag: one variant says an existing
        // agreement was updated, the other says the user must sign.
        if (isOldSignAgreement){
            builder.append("因乐选服务升级，用户与乐选跨境合作伙伴签署的")
        }else{
            builder.append("因乐选服务升级，用户需与乐选跨境合作伙伴签署")
        }
        // Marks where the link text starts, so the span covers only the resource string appended
        // next. For example, with a 22-character prefix the span runs from 22 to the builder
        // length after that append.
        val index = builder.length
        val url = AppHelper.getString("cooperation_protocol_url", "")
        builder.append(context.resources.getString(R.string.ii))
        // Exclusive-exclusive bounds keep the suffix appended afterwards from joining the link.
        builder.setSpan(WebURLSpan(url, false, Color.BLUE), index, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isOldSignAgreement){
            builder.append("已更新。")
        }else{
            builder.append("。")
        }
        tvContent.text = builder
        // Without LinkMovementMethod the WebURLSpan would not receive taps; the highlight color is
        // shown while the link is pressed.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance())
        tvContent.setHighlightColor(ContextCompat.getColor(context, R.color.hs))
        view.findViewById<View>(R.id.a_o)
                .setOnClickListener {
                    loadingView?.setLoadingTransLate()
                    loadingView?.loadingShow()
                    val engine = QuanotoRequestEngine()
                    // This local builder shadows the outer SpannableStringBuilder within the click
                    // lambda only.
                    val builder = QuanotoRequestBuilder<Boolean>()
                    builder.path = "/api/storeInfo/realName/submitNewAgreement"
                    builder.host = NetConfig.sSpHost
                    builder.parser = object : QuanotoSimpleParser<Boolean>() {
                                override fun onSimpleParse(responseString: String): Boolean? {

                                    // Returns null when the body is empty or lacks the substring
                                    // "data". Otherwise optBoolean gives false when the field is
                                    // absent or is not a boolean.
                                    return if (!TextUtils.isEmpty(responseString) && responseString.contains("data")) {
                                        JSONObject(responseString).optBoolean("data")
                                    } else {
                                        null
                                    }
                                }
                            }
                    builder.listener = object : QuanotoRequestEngine.OnResponseListener<Boolean> {
                        override fun onResponseFailure(code: Int, msg: String?, data: Any?) {
                            loadingView.setVisible(false)
                            ToastUtils.show("网络不乖了，请重试", Toast.LENGTH_SHORT)
                        }

                        override fun onResponseSuccess(data: Boolean?) {
                            loadingView.setVisible(false)
                            // A null or false result shows the retry toast and leaves the dialog
                            // open so the user can tap again.
                            if (data == true){
                                close()
                            }else{
                                ToastUtils.show("网络不乖了，请重试", Toast.LENGTH_SHORT)
                            }
                        }

                    }
                    // The request method is set on the builder before the request is executed.
                    engine.addRequestMethod(builder, "GET")
                    engine.executeOkHttpRequest(builder)
                }
        // Takes the click without further action
        view.findViewById<View>(R.id.aa3)
                .setOnClickListener { }
        loadingView = view.findViewById(R.id.vn)
        return view
    }

}
