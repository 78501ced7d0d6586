/*
 * Upgrade dialog that only swaps in the interdiction layout and keeps all base behavior.
 */
package shopkeeper.dialog

import android.content.Context
import com.zalmefen.yiupin.R

class InterdictionDialog(context: Context, extras: Map<String, String>?) :
	UpgradeDialogBase(context, extras) {

	override fun getLayoutId(): Int = R.layout.layout_interdiction_dialog
}
