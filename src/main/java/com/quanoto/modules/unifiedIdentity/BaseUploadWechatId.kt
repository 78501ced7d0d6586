/*
 * Base contract for uploading a WeChat ID: subclasses supply spmB and the upload, report the
 * outcome through IUploadListener, and may set up the dialog view.
 */
package com.quanoto.modules.unifiedIdentity

import android.view.View
import com.quanoto.modules.dialog.manager.BaseDialogControl

abstract class BaseUploadWechatId {
    abstract val spmB: String

    abstract fun uploadWechatId(wechatId: String, listener: IUploadListener?)

    open fun initView(view: View, dialogControl: BaseDialogControl) {}

    interface IUploadListener {
        fun onSuccess()
        fun onFail()
    }
}
