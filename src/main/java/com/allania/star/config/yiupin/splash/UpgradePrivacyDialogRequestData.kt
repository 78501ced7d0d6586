package com.allania.star.config.yiupin.splash

import android.text.TextUtils
import com.quanoto.modules.content.TextContentModel
import text.html.HtmlRenderer

/**
 * Receives the upgraded privacy text published under privacyUpgradeKey. The content is HTML; its
 * links become ClickableLinks through SplashLinkSpanHandler, which open the agreement page.
 */
class UpgradePrivacyDialogRequestData(private val dialog: UpgradePrivacyDialog) : (TextContentModel) -> Unit {

    override fun invoke(model: TextContentModel) {
        val contentView = dialog.contentView ?: return
        contentView.post {
            if (!TextUtils.isEmpty(model.content)) {
                val renderer = HtmlRenderer()
                renderer.registerHandler("a", SplashLinkSpanHandler(dialog))
                contentView.text = renderer.render(model.content)
            }
        }
    }
}
