/*
 * Reuses PrivacyDialog for the agreement shown after an upgrade. It builds the same body, sets its
 * own title, and asks ContentManager for the text stored under the privacyUpgradeKey extra. On
 * agreement it stores the privacyVersion extra instead of the base flag.
 */
package com.allania.star.config.yiupin.splash

import android.content.Context

import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.content.ContentManager
import config.ConfigHolder
import data.StorageBackend

/**
 * 版本升级后的隐私协议
 */
class UpgradePrivacyDialog(context: Context, extras: Map<String, String>?) :
    PrivacyDialog(context, null, extras) {

    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return true
    }

    /**
     * This override does not write agree_privacy_agreement, and listener is always null here. It
     * only records privacyVersion, and only when a StorageBackend is registered.
     */
    override fun onAgreeClicked() {
        // Returns without saving when extras is null or has no privacyVersion.
        val privacyVersion = extras?.get("privacyVersion") ?: return
        val settingsStore = ConfigHolder.instance.services[StorageBackend::class] as? StorageBackend
        settingsStore?.putValue("privacyVersion", privacyVersion)
    }

    override fun buildContent() {
        // The base body is built first; the title is then set from the privacy_agreement_upgrade
        // resource.
        super.buildContent()

        titleView?.text = context.resources.getString(R.string.privacy_agreement_upgrade)

        val privacyUpgradeKey = extras?.get("privacyUpgradeKey") ?: return
        // Without a privacyUpgradeKey extra the dialog keeps the base body; with one, the fetch
        // result is handed to UpgradePrivacyDialogRequestData.
        ContentManager.getTextContent(privacyUpgradeKey, UpgradePrivacyDialogRequestData(this))
    }
}
