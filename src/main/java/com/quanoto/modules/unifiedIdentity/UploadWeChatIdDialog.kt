/*
 * Shows a dialog where the user types a WeChat ID and submits it. The constructor chooses the
 * upload strategy from the map's "type" entry: "identity" selects IdentityUploadWechatId, and any
 * other value, a missing key or a null map selects ShopUploadWechatId. initView inflates the
 * layout, keeps the edit text and loading view, and wires the keyboard, open-WeChat and submit
 * handlers. It then passes the view to the strategy's initView. The loading view is hidden in both
 * upload callbacks, but only success closes the dialog.
 */
package com.quanoto.modules.unifiedIdentity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.zalmefen.yiupin.R
import app.util.AppHelper
import com.quanoto.base.util.ToastUtils
import app.jsbridge.BridgeHelper
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.net.cookie.dotUtExposure
import com.allania.base.share.YiupinShareHelper

class UploadWeChatIdDialog(context: Context, map: Map<String, String>?) : BaseDialogControl(context, map) {

    /**
     * For example, a null map or a map without "type" gives "shop".
     */
    val type: String = map?.get("type") ?: "shop"
    val uploadWechatId: BaseUploadWechatId
    var wechatEditText: EditText? = null
    var loadingView: LoadingView? = null

    /**
     * Initializers run in order, so type is already set when this block reads it.
     */
    init {
        uploadWechatId =
            if (type == "identity") IdentityUploadWechatId() else ShopUploadWechatId()
    }

    /**
     * Delegating to the strategy gives the shop and identity variants different tracking
     * identifiers.
     */
    override fun getSpmB(): String {
        return uploadWechatId.spmB
    }

    /**
     * The dialog cannot be cancelled, so it closes only after a successful upload or through the
     * strategy's own handlers.
     */
    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return true
    }

    @SuppressLint("InflateParams")
    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dl, null)
        // These fields are nullable and assigned here, and the click listeners below read them.
        wechatEditText = view.findViewById(R.id.m3)
        loadingView = view.findViewById(R.id.vn)

        // Each tap on the root view posts a request for the keyboard. After 300 ms it runs on
        // the main thread.
        view.setOnClickListener {
            val editText = wechatEditText
            if (!AppHelper.isObjectNull(editText)) {
                // open the soft keyboard for the input field after a short delay
                editText?.postDelayed({
                    val inputMethodManager =
                        editText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    inputMethodManager?.showSoftInput(editText, 0)
                }, 300)
            }
        }

        // The dialog stays open while WeChat is opened.
        view.findViewById<View>(R.id.u3).setOnClickListener {
            YiupinShareHelper.openWeChat(context)
            context.dotUTClick("go-wx", "nil");
        }

        view.findViewById<View>(R.id.ab1).setOnClickListener {
            // text is an Editable, and it is null if the edit text was not found.
            val wechatId = wechatEditText?.text

            // Empty input shows a toast and sends no request. Whitespace-only input passes,
            // because isNotEmpty counts spaces.
            if (wechatId != null && wechatId.isNotEmpty()) {
                loadingView?.setLoadingTransLate()
                loadingView?.loadingShow()
                // The text is sent exactly as typed, with no trimming.
                uploadWechatId.uploadWechatId(wechatId.toString(), object : BaseUploadWechatId.IUploadListener {

                    override fun onSuccess() {
                        BridgeHelper.setVisible(loadingView, false)
                        close()
                    }

                    // On failure the loading view is hidden but the dialog stays open, so the user
                    // can edit the ID and retry.
                    override fun onFail() {
                        BridgeHelper.setVisible(loadingView, false)
                    }
                })
            } else {
                ToastUtils.show("微信号未填写", Toast.LENGTH_SHORT)
            }
            // The "yes" click is recorded on every tap, including taps with empty input.
            context.dotUTClick("yes", "nil");
        }
        // The strategy is wired last, so any listener it sets on a view already wired here
        // replaces this dialog's listener.
        uploadWechatId.initView(view, this)

        // An exposure event is recorded each time the view is built.
        context.dotUtExposure("nil", "nil", null, null)

        return view
    }
}
