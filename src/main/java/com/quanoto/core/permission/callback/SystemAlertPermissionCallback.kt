/*
 * Supplies the overlay-permission texts for the generic permission callback. The explanation text
 * includes the app label read from resources, so it needs a Context. The denied text is fixed.
 */
package com.quanoto.core.permission.callback

import android.content.Context

import com.quanoto.core.R
import com.quanoto.core.permission.result.GrantedCallback
import com.quanoto.core.permission.result.OnButtonClickListener

/**
 * 针对悬浮窗权限申请
 */
class SystemAlertPermissionCallback constructor(
        granted: GrantedCallback?, deniedCallback: PermissionDeniedCallback?, actor: OnButtonClickListener?) : AbsPermissionCallback(granted, deniedCallback, actor) {

    override fun getExplanationMessage(context: Context, permissionNames: Array<String>): String {
        // The label comes from the app_name string resource, so the message follows the app's
        // current locale.
        val label = context.getString(R.string.app_name)
        return  label + "需要使用悬浮窗权限，如无此权限，可能导致应用部分功能异常。"
    }

    override fun getDeniedMessage(permissionNames: Array<String>): String {

        return  "没有悬浮窗权限，可能导致应用部分功能异常"
    }
}
