/*
 * Hosts the WeChat ID input dialog and picks its behaviour from the type extra: identity chooses
 * IdentityWxAction and any other value chooses ShopWxAction. The chosen action supplies the dialog
 * tag and adds its own view wiring in bindView. The dialog itself binds the input field, the
 * loading view and the shared click listeners. Back presses and outside taps are disabled, so
 * closing is left to its buttons and callbacks.
 */
package dialog.click

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.dialog.MagicDialogClickListener
import com.zalmefen.yiupin.magic.dialog.ShareDialogClickListener
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.dialog.ViewClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.track.ut.UTTrackHelper

class WechatIdUploadDialog(
    context: Context,
    extras: Map<String, String>?
) : BaseDialogManager(context, extras) {
    val action: WxIdAction

    // ==== Views ====
    lateinit var wechatInput: EditText
    /**
     * This is assigned in createContentView, and DialogCallbackAdapter reads it. A callback
     * arriving before the view is built would throw UninitializedPropertyAccessException.
     */
    lateinit var loadingView: LoadingView

    init {
        // extras is asserted non-null, so building this dialog with null extras throws; a missing
        // type falls back to shop.
        val type = extras!!["type"] ?: "shop"
        action = if (type == "identity") IdentityWxAction() else ShopWxAction()
    }

    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return true
    }

    /**
     * The tag follows the chosen action, giving homepage-identity-wx or upload-shop-wx.
     */
    override fun getTag2(): String = action.getName()

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.dialog_upload_wechat_id, null)

        wechatInput = contentView.findViewById(R.id.editText_wechat)
        loadingView = contentView.findViewById(R.id.loading_view)

        contentView.setOnClickListener(MagicDialogClickListener(this, 5))
        contentView.findViewById<View>(R.id.layout_wechat).setOnClickListener(ShareDialogClickListener(this, 3))
        contentView.findViewById<View>(R.id.textView_sure).setOnClickListener(ViewClickListener(this, 3))

        // This runs after the common listeners are set, so the action adds its wiring on top, such
        // as the cancel button.
        action.bindView(contentView, this)

        // Exposure
        UTTrackHelper.trackExposure(context, "nil", "nil", null, null)
        return contentView
    }
}
