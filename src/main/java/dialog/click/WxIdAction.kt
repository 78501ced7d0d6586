/*
 * Defines the strategy that a WeChat ID upload dialog hands work to: a tag name, extra view
 * wiring, and a save request whose result comes back through Callback2.
 */
package dialog.click

import android.view.View
import com.quanoto.modules.dialog.manager.BaseDialogManager

abstract class WxIdAction {
    abstract fun getName(): String
    abstract fun bindView(view: View, dialogControl: BaseDialogManager)
    abstract fun saveWechatId(wechatId: String, callback: Callback2?)

    interface Callback2 {
        fun onSuccess()
        fun onFailure()
    }
}
