/*
 * Provides a one-field editor for the shop's name, description or WeChat ID, with the mode chosen
 * by an intent extra. bindView uses that mode to set the title, length limit, initial text and
 * hint. A title-bar action triggers save, which sends an edit request. On success it writes the
 * same value into ShopkeeperPrefs and finishes with RESULT_OK. Both the success and error handlers
 * end the loading state, and companion wrappers let other code invoke them.
 */
package com.allania.star.shopkeeper.module.setting.ui

import android.app.Activity
import android.text.InputFilter
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.edittext.ClearEditText
import com.quanoto.modules.brick.base.ui.BaseCompatActivity
import com.allania.base.net.RxException
import com.allania.star.shopkeeper.module.setting.model.api.ShopkeeperInfoParam
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult
import ui.util.InputLengthFilter
import app.util.KeyboardUtils
import com.allania.base.net.RxRequestManager.check as ApiObserver
import com.allania.base.net.RxRequestManager
import app.shopkeeper3.ShopkeeperPrefs
import app.common.AppUtils

class ShopkeeperEditorActivity : BaseCompatActivity() {

    private var editText: ClearEditText? = null
    /**
     * Read lazily on first use and defaulting to type_name when the extra is absent. The !! throws
     * if the activity has no intent.
     */
    private val editType: Int by lazy { intent!!.getIntExtra(Type, type_name) }

    override fun inflateLayoutId(): Int = R.layout.shopkeeper_activity_editor

    override fun bindView() {
        super.bindView()
        mTitleLayout.setTitleText(
            when (editType) {
                type_name -> "修改空间名称"
                type_desc -> "修改空间介绍"
                type_wx_name -> "修改微信号"
                else -> "修改空间介绍"
            }
        )
        editText = findViewById(R.id.et_shopkeeper_info_edit)
        // The name is capped at 40 characters and every other mode at 44.
        val maxLength = if (editType == type_name) 40 else 44
        val filters = arrayOf<InputFilter>(InputLengthFilter(maxLength))
        editText?.filters = filters
        editText?.setText(intent!!.getStringExtra(Content))
        editText?.hint = when (editType) {
            type_name -> "请填写空间名称"
            type_desc -> "请填写空间介绍"
            type_wx_name -> "请填写微信号"
            else -> "请填写空间介绍"
        }
        KeyboardUtils.showKeyboard(editText)
    }

    override fun onTitleAction(action: Int) {
        super.onTitleAction(action)
        // title bar action that saves the entered text
        if (action == 524288) {
            // Surrounding whitespace is trimmed, so input made only of spaces counts as empty in
            // save.
            save(editText?.text.toString().trim())
        }
    }

    private fun save(content: String) {
        // Empty input sends no request; the current mode's hint is shown as a toast instead.
        if (content.isEmpty()) {
            val msg = editText?.hint.toString()
            AppUtils.showToast(this, msg)
            return
        }
        val edit = when (editType) {
            // The value is passed positionally here, and onSaveSuccess reads it back as nickName.
            type_name -> ShopkeeperInfoParam.Edit(content)
            type_desc -> ShopkeeperInfoParam.Edit(storeDesc = content)
            type_wx_name -> ShopkeeperInfoParam.Edit(wxName = content)
            else -> ShopkeeperInfoParam.Edit(storeDesc = content)
        }
        // The same edit object is passed to the success handler, so local prefs receive exactly
        // the values that were sent.
        RxRequestManager.getOb(ShopkeeperInfoParam.Edit.path, edit, EditResult::class.java)
                .compose(ApiObserver<EditResult>(this, true))
                .subscribe({ onSaveSuccess(edit, it) }, { onSaveError(it) })
                .isDisposed
    }

    private fun onSaveSuccess(edit: ShopkeeperInfoParam.Edit, result: EditResult?) {
        // A null result or a false success flag leaves the screen open, but loading still ends.
        if (result?.success == true) {
            when (editType) {
                // Each mode fills a different argument slot and leaves the rest null.
                type_name -> ShopkeeperPrefs.updater.updateStore(edit.nickName, null, null, null, null, null, null)
                type_desc -> ShopkeeperPrefs.updater.updateStore(null, edit.storeDesc, null, null, null, null, null)
                type_wx_name -> ShopkeeperPrefs.updater.updateStore(null, null, null, null, null, edit.wxName, null)
                else -> ShopkeeperPrefs.updater.updateStore(null, edit.storeDesc, null, null, null, null, null)
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
        endLoading()
    }

    private fun onSaveError(e: Throwable) {
        (e as? RxException)?.let { showMsg(it.msg ?: "") }
        endLoading()
    }

    companion object {
        /**
         * Intent extra keys for the edit mode and the initial text.
         */
        const val Type = "shopkeeper_edit_type"
        const val Content = "shopkeeper_edit_content"
        /**
         * Edit modes. Any unrecognised value is treated as a description edit in every when
         * branch.
         */
        const val type_name = 0
        const val type_desc = 1
        const val type_wx_name = 2

        /**
         * Static entry points that let code outside the class reach the private result handlers.
         */
        @JvmStatic
        fun onEditAvatar(activity: ShopkeeperEditorActivity, param: ShopkeeperInfoParam.Edit, result: EditResult?) =
            activity.onSaveSuccess(param, result)

        @JvmStatic
        fun onSaveError(activity: ShopkeeperEditorActivity, e: Throwable) = activity.onSaveError(e)
    }
}
