/*
 * Upgrade dialog on the failure layout that reports a guide trigger chosen by the source extra
 * after the shared rendering.
 */
package shopkeeper.dialog

import android.content.Context
import com.zalmefen.yiupin.R
import com.quanoto.modules.main.manager.GuideTriggerApi
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

class DowngradeUpgradeDialog(context: Context, extras: Map<String, String>?) :
	UpgradeDialogBase(context, extras) {

	override fun getLayoutId() = R.layout.dialog_be_shopkeeper_failed_layout

	override fun showProgress(upgradeProgress: UpgradeProgress) {
		super.showProgress(upgradeProgress)
		val extras = this.extras
		// A missing map or key gives the string "null", which matches neither case, so nothing is
		// reported.
		val stage = extras?.get("source").toString()
		if ("downgrade" == stage) {
			GuideTriggerApi.reportTriggered("14")
		} else if ("noDowngrade" == stage) {
			GuideTriggerApi.reportTriggered("13")
		}
	}
}
