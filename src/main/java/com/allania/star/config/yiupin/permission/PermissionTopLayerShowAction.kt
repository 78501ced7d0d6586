/*
 * Schedules the top permission tips dialog for the given permissions. invoke cancels any earlier
 * pending show and posts a new runnable, storing it on the layer so the close action can cancel
 * it. When the runnable runs, it creates the dialog if needed, collects one tip per distinct
 * PermissionText, inflates a title and content row for each, and shows the dialog at the top
 * without dimming.
 */
package com.allania.star.config.yiupin.permission

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.thread.ThreadCore
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.allania.base.R
import kotlin.jvm.functions.Function0

class PermissionTopLayerShowAction(val layer: PermissionTopLayer, val context: Context,
                                   val permissions: Array<String>) : Function0<Unit> {

    override fun invoke() {
        // Cancelling the earlier runnable means only the most recent set of permissions is shown.
        if (layer.runnable != null) {
            ThreadCore.getInstance().removeCallbacks(layer.runnable)
        }

        // 延迟100ms在主线程展示顶部权限说明弹窗
        layer.runnable = LifefulRunnable(Runnable {
            // The dialog is created once and reused, and each run replaces its content through
            // setContentView.
            if (layer.dialog == null) {
                layer.dialog = QuanotoBaseDialog(context, R.style.Quanoto_Dialog_Common)
            }
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL

            val list = mutableListOf<PermissionText>()
            for (permission in permissions) {
                val tips = PermissionTopLayer.permissionMap[permission]
                // The contains check uses equals, so requesting both read and write storage gives
                // a single row from the shared instance.
                if (tips != null && !list.contains(tips)) {
                    list.add(tips)
                }
            }

            // If no requested permission has a tip, nothing is shown, although the dialog may
            // already have been created.
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    val view = LayoutInflater.from(layout.context).inflate(R.layout.base_dialog_permission_text, layout, false)
                    view.findViewById<TextView>(R.id.textView_title).text = it.title
                    view.findViewById<TextView>(R.id.textView_content).text = it.content
                    layout.addView(view)
                }

                layer.dialog?.setContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                layer.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layer.dialog?.window?.setDimAmount(0f)
                layer.dialog?.window?.setGravity(Gravity.TOP)
                layer.dialog?.setCancelable(true)
                layer.dialog?.setCanceledOnTouchOutside(true)
                layer.dialog?.show()
            }
        }, null)
        ThreadCore.getInstance().postOnMainLooper(layer.runnable, 100)
    }
}
