/*
 * Adapts a network request callback to an app callback, passing on non-null upgrade progress and
 * reporting every failure.
 */
package shopkeeper.upgrade

import app.ui.callback.Callbacks
import app.util.ToastUtils
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

class UpgradeProgressCallback(
        private val callback: Callbacks.Callback2<in UpgradeProgress>
) : QuanotoRequestEngine.Callback2<UpgradeProgress?> {

    override fun onFailure(code: Int, msg: String?, userInfo: Any?) {
        callback.onFail(code, msg)
        // Each failure is also shown as a toast with its code and message.
        ToastUtils.showToast("code = $code, msg = $msg", 0)
    }

    override fun onSuccess(result: UpgradeProgress?) {
        val upgradeProgress = result
        if (upgradeProgress != null) {
            callback.onSuccess(upgradeProgress)
        } else {
            // A null success result is reported as failure code -1.
            callback.onFail(-1, "UpgradeProgress == null")
        }
    }
}
