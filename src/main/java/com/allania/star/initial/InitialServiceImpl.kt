/*
 * Stores and reads the image-size display flag and the app install time through AppHelper under
 * fixed keys. Reads fall back to false and 0L when nothing has been saved.
 */
package com.allania.star.initial

import app.util.AppHelper
import com.quanoto.base.service.initial.InitialService

class InitialServiceImpl: InitialService {
    override fun saveShowImageSizeStatus(isShow: Boolean) {
        AppHelper.saveBoolean("show_image_size", isShow)
    }

    override fun isShowImageSize(): Boolean {
        return AppHelper.getBoolean("show_image_size", false)
    }

    override fun recordAppInstallTime(instValue: Long) {
        // The saved value is the current clock time in milliseconds.
        AppHelper.saveLong(
            "app_installed_time",
            System.currentTimeMillis()
        )
    }

    override fun getAppInstallTime(): Long {
        // 0L means no install time has been recorded yet.
        return AppHelper.getLong("app_installed_time", 0L)
    }

}
