/*
 * Upgrade dialog on the test layout; after the shared rendering it reports guide trigger "12" each
 * time progress is shown.
 */
package shopkeeper.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.zalmefen.yiupin.R
import com.quanoto.modules.main.manager.GuideTriggerApi
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

class TestUpgradeDialog(context: Context, extras: Map<String, String>?) :
	UpgradeDialogBase(context, extras) {

	override fun getLayoutId() = R.layout.dialog_be_test_shopkeeper_layout

	@SuppressLint("SetTextI18n")
	override fun showProgress(upgradeProgress: UpgradeProgress) {
		super.showProgress(upgradeProgress)
		GuideTriggerApi.reportTriggered("12")
	}
}
