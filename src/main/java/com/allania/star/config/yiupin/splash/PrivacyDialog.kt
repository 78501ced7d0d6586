/*
 * Builds the privacy agreement dialog. createContentView inflates the layout, keeps the four text
 * views, wires the buttons and link handling, and then calls buildContent to fill the body. The
 * dialog cannot be dismissed with back or an outside touch. Subclasses can override buildContent
 * and onAgreeClicked, and buildContent runs only after the views are bound.
 */
package com.allania.star.config.yiupin.splash

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.authentication.activity.ClickDispatcher
import com.quanoto.modules.authentication.activity.CompositeListener
import app.ui.click2.HomeClickListener
import ui.link.ClickableLink
import app.util.PreferenceUtils

open class PrivacyDialog(
    context: Context,
    val listener: AgreementDialogHelper.ResultCallback?,
    extras: Map<String, String>?
) : BaseDialogManager(context, extras) {

    var titleView: TextView? = null

    var contentView: TextView? = null

    var agreeView: TextView? = null

    var disagreeView: TextView? = null

    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return true
    }

    @SuppressLint("InflateParams")
    final override fun createContentView(): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.base_dialog_privacy_agreement, null)
        titleView = view.findViewById(R.id.textView_title)
        contentView = view.findViewById(R.id.textView_content)
        agreeView = view.findViewById(R.id.textView_agree)
        disagreeView = view.findViewById(R.id.textView_disagree)
        // Without LinkMovementMethod the ClickableLink span in the body would not receive taps.
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        agreeView?.setOnClickListener(HomeClickListener(this, 6))
        disagreeView?.setOnClickListener(ClickDispatcher(this, 5))
        // Must come after the findViewById calls, because buildContent writes into contentView and
        // subclasses also set titleView.
        buildContent()
        return view
    }

    open fun onAgreeClicked() {
        // Stores acceptance before notifying the listener with result 1; a null listener only
        // skips the notification.
        PreferenceUtils.putBoolean("agree_privacy_agreement", true)
        listener?.onResult(1)
    }

    open fun buildContent() {
        val text = SpannableStringBuilder()
        text.append("感谢您对示例商城一直以来的信任！我们更新了")
        // 设置隐私权限协议的超链接。
        val oldLength = text.length
        val privacyText = " 示例商城隐私权政策 "
        text.append(privacyText)
        val defaultSpan = "http://m.mall.example/shopkeeper/rules/index.html?ruleKey=mall_yinsixieyi"
        val link = PreferenceUtils.getStringOrDefault("privacy_agreement_url", "")
        // A stored non-empty privacy_agreement_url wins; an empty or absent value falls back to
        // the built-in address.
        val realSpan = if (TextUtils.isEmpty(link)) defaultSpan else link
        val color = ContextCompat.getColor(context, R.color.base_color_july_red)
        val span = ClickableLink(realSpan, color)
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over the text appended right after it.
        text.setSpan(span, oldLength, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.listener = CompositeListener(this, 2)
        text.append("特向您说明如下：\n")
        text.append("1、为向您提供商品或服务推广相关基本功能，我们会收集、使用必要信息；\n")
        text.append("2、基于您的明示授权，我们可能会获取您的本机识别码（为保障您的账号和使用安全），您有权拒绝或取消授权，取消后不会影响您使用我们提供的其他服务；\n")
        text.append("3、我们会采取业界先进的安全保障措施保护您的信息安全；\n")
        text.append("4、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n")
        text.append("5、您可以查询、更正、删除您的个人信息，我们也提供账号注销的渠道。\n")
        contentView?.text = text
    }

}
