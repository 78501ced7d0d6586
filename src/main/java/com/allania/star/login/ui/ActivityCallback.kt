/*
 * One object acts as both a dialog click listener and an Rx consumer, and each call goes to a
 * static activity handler chosen by kind. target and argument are untyped and are cast inside each
 * branch. Their expected types therefore depend on kind and on which interface is called, and a
 * mismatch throws ClassCastException.
 */
package com.allania.star.login.ui

import android.widget.EditText
import io.reactivex.functions.Consumer
import com.quanoto.modules.dialog.CommonDialog
import com.allania.star.personalcenter.modules.personal.ui.SettingsActivity
import com.allania.star.shopkeeper.module.setting.model.api.ShopkeeperInfoParam.Edit
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperEditorActivity
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Shared callback: [kind] selects which dialog click or result handler runs.
 */
class ActivityCallback(
    val target: Any,
    val argument: Any,
    val kind: Int
) : CommonDialog.ClickListener, Consumer<Any?> {

    /**
     * Kind 2 goes to the editor avatar handler; any other kind swaps roles, casting target to an
     * ObjectRef and argument to the activity.
     */
    override fun accept(param: Any?) {
        when (kind) {
            2 -> {
                ShopkeeperEditorActivity.onEditAvatar(
                    activity = target as ShopkeeperEditorActivity,
                    param = argument as Edit,
                    result = param as EditResult?
                )
            }
            else -> {
                ShopkeeperSettingActivity.onAvatarUploaded(
                    imageUrl = target as ObjectRef<String?>,
                    activity = argument as ShopkeeperSettingActivity,
                    param = param as EditResult?
                )
            }
        }
    }

    /**
     * Kind 0 goes to the login handler and any other kind to settings; argument is the EditText in
     * both.
     */
    override fun onClick() {
        when (kind) {
            0 -> {
                LoginActivity.onDebugPasswordEntered(target as LoginActivity, argument as EditText)
            }
            else -> {
                SettingsActivity.onInputConfirmed(target as SettingsActivity, argument as EditText)
            }
        }
    }

}
