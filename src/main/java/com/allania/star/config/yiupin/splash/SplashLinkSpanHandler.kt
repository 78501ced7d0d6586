/*
 * When an HTML anchor tag closes, pushes a transparent ClickableLink carrying its href over the
 * tag's text range. Clicks are routed to the owning UpgradePrivacyDialog through DispatchAdapter.
 */
package com.allania.star.config.yiupin.splash

import android.text.SpannableStringBuilder

import androidx.core.content.ContextCompat

import com.zalmefen.yiupin.R
import app.debug.DispatchAdapter
import cleaner.ElementNode
import text.html.SpanStack
import text.html.TagHandler
import ui.link.ClickableLink

class SplashLinkSpanHandler(val dialog: UpgradePrivacyDialog) : TagHandler() {

    override fun onCloseTag(
        node: ElementNode?,
        text: SpannableStringBuilder?,
        start: Int,
        end: Int,
        spanStack: SpanStack
    ) {
        // A null node gives a null href, and the span is still pushed.
        val href = node?.getAttribute("href")
        ClickableLink(href, ContextCompat.getColor(dialog.context, R.color.transparent)).let {
            it.listener = DispatchAdapter(dialog)
            spanStack.pushSpan(it, start, end)
        }
    }
}
