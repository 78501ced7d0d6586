/*
 * Holds a fixed table, filled once when the class is loaded, that maps Android permission names to
 * the title and body of the permission explanation text.
 */
package com.allania.star.config.yiupin.permission

import androidx.collection.ArrayMap

import app.task.callback.WeakRunnable
import com.quanoto.modules.dialog.CommonDialog

/**
 * 管理权限说明。
 */
class PermissionDescriptions {

    /**
     * 弹框引用。
     */
    var dialog: CommonDialog? = null

    var callback: WeakRunnable? = null

    companion object {
        /**
         * 权限说明表。
         */
        val descriptions = ArrayMap<String, PermissionText>()

        /**
         * Permissions without an entry are not in the map, so looking them up returns null.
         */
        init {
            val storage = PermissionText(
                "存储权限使用说明",
                "示例商城用于发送或保存照片、视频、文件和日志。"
            )
            // Both storage permissions share one PermissionText instance, so changing title or
            // content through either key changes both.
            descriptions["android.permission.WRITE_EXTERNAL_STORAGE"] = storage
            descriptions["android.permission.READ_EXTERNAL_STORAGE"] = storage

            descriptions["android.permission.CAMERA"] = PermissionText(
                "相机权限使用说明",
                "示例商城用于拍摄照片/视频。"
            )

            descriptions["android.permission.RECORD_AUDIO"] = PermissionText(
                "麦克风权限使用说明",
                "示例商城用于拍摄视频。"
            )

            descriptions["android.permission.READ_PHONE_STATE"] = PermissionText(
                "电话权限使用说明",
                "示例商城用于确定本机设备ID及保证帐号登陆的安全性。"
            )
        }
    }
}
