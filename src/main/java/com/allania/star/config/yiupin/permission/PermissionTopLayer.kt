/*
 * Holds the shared state of the top permission tips dialog: the pending show runnable and the
 * dialog instance. The show and close actions both read and replace this state. A static map links
 * Android permission names to their title and content text.
 */
package com.allania.star.config.yiupin.permission

import android.Manifest
import androidx.collection.ArrayMap
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.modules.dialog.QuanotoBaseDialog

class PermissionTopLayer {
    @JvmField
    var runnable: LifefulRunnable? = null
    @JvmField
    var dialog: QuanotoBaseDialog? = null

    companion object {
        @JvmField
        val permissionMap = ArrayMap<String, PermissionText>()

        init {
            // 读写存储共用同一条说明，展示时按实例去重
            val storageTips = PermissionText("存储权限使用说明", "示例商城用于发送或保存照片、视频、文件和日志。")
            permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageTips)
            permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, storageTips)
            permissionMap.put(Manifest.permission.CAMERA,
                    PermissionText("相机权限使用说明", "示例商城用于拍摄照片/视频。"))
            permissionMap.put(Manifest.permission.RECORD_AUDIO,
                    PermissionText("麦克风权限使用说明", "示例商城用于拍摄视频。"))
            permissionMap.put(Manifest.permission.READ_PHONE_STATE,
                    PermissionText("电话权限使用说明", "示例商城用于确定本机设备ID及保证帐号登陆的安全性。"))
        }
    }
}
