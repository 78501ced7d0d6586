/*
 * Debug panel row for choosing the Agoo push environment from the two entries of list. Its dialog
 * preselects the current environment. Picking another entry stores its index, shows a toast,
 * rewrites the row summary and asks the adapter to redraw. The summary asks for a restart for the
 * change to apply.
 */
package com.quanoto.modules.debugpanel.items

import android.content.Context
import app.util.AppHelper
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import com.quanoto.modules.dialog.builder.ItemDialogBuilder
import com.quanoto.modules.dialog.config.DialogStyle
import com.allania.star.sdk.push.agoo.AgooInitial

class AgooPushTestItem : DebugPanelBaseItem() {

    init {
        this.title = "agoo push环境切换"
        this.type = 2
        // getAgooEnv() is used as an index into list, so it must return 0 or 1 here.
        this.shortMsg = "当前环境为" + list[AgooInitial.getAgooEnv()] + " 开关切换完后需要重启哦"
    }

    override fun setOnClickListener(context: Context?, listener: DebugPanelAdapter.DebugPanelListener?) {
        //Agoo用
        val light = DialogStyle.SYSTEM
        val dialogBuilder = ItemDialogBuilder(context, light)
        dialogBuilder.mDefaultItemIndex = AgooInitial.getAgooEnv()
        dialogBuilder.setTextMsgItems(list) setDialogTextItemsClickListener@{ dialog, _, which ->
            if (AgooInitial.getAgooEnv() == which) {
                ToastUtils.show("请不要重复点击", 0)
                return@setDialogTextItemsClickListener false
            }
            val item = list[which]
            AppHelper.saveInt("key_agoo_env", which)
            ToastUtils.show("agoo push已经切换至${item}，请重启应用", 0)
            this@AgooPushTestItem.shortMsg = "当前环境为${item}" + " 开关切换完后需要重启哦"
            listener?.updateAdapter()
            false
        }
        dialogBuilder.cancelable = true
        dialogBuilder.title = "切换http环境"
        dialogBuilder.build().show()
    }

    companion object {
        @JvmField
        val list = arrayOf("线上环境", "预发环境")
    }
}
