/*
 * Decides whether to ask the user to turn on notifications, and builds that prompt. initDialog
 * returns false when notifications are already on. Otherwise it returns true at most once every
 * seven days and records when it did. initView inflates the layout: the open button sends the user
 * to the system notification settings, or to the app details page if that fails, and the close
 * icon only logs and dismisses.
 */
package com.allania.star.sdk.push.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View

import app.util.AppHelper
import app.util.NotificationUtils
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.star.sdk.R

class OpenPushDialog(context: Context, map: Map<String, String>?) :
    BaseDialogControl(context, map) {

    companion object {
        /**
         * Seven days of 86,400,000 ms each, which is 604,800,000 ms.
         */
        private const val SEVEN_DAY_TIMESTAMP = 7 * 86400000L
    }

    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        //取缓存
        super.initDialog(dialog)
        if (NotificationUtils.isNotificationEnabled()) {
            return false
        }
        // Defaults to 0 when nothing is stored, so the first check passes, since the current time
        // minus 0 is far above seven days.
        val lastCheckTime: Long = AppHelper.getLong("check_open_push", 0)
        val curTimeMillis = System.currentTimeMillis()
        // The comparison is strict: a check exactly 604,800,000 ms after the last one gives false,
        // and one millisecond later gives true.
        val need = curTimeMillis - lastCheckTime > SEVEN_DAY_TIMESTAMP
        if (need) {
            // The time is saved before the dialog shows, so the seven-day wait restarts even if
            // the user dismisses it.
            AppHelper.saveLong("check_open_push", curTimeMillis)
            return true
        }
        return false
    }

    override fun initView(): View {
        //显示View
        val dialogView: View =
            LayoutInflater.from(context)
                .inflate(R.layout.sdk_push_dialog_open_push, null)
        dialogView.findViewById<View>(R.id.open_push_btn).setOnClickListener {
            context.dotUTClick("open", null)
            val intent = Intent()
            try {
                // From API 26 on, the package goes in the platform's package extra; older versions
                // pass the package and uid under plain keys.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                } else {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                }
                context.startActivity(intent)
            } catch (th: Throwable) {
                th.printStackTrace()
                // Reuses the same intent, so the extras from the first attempt stay on it; a
                // second failure is only logged.
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", context.packageName, null)
                intent.putExtra("package", context.packageName)
                try {
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // The dialog closes whether or not either launch worked.
            close()
        }
        dialogView.findViewById<View>(R.id.imageView_close).setOnClickListener {
            context.dotUTClick("cancel", null)
            close()
        }
        return dialogView
    }
}
