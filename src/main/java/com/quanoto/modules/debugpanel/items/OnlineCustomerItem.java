/*
 * Debug panel row that opens a three-entry dialog for picking the customer-service SDK
 * environment. The chosen row's handler looks up IKulaStartQiyuService through ServiceManager and
 * calls setQiyuEnvironment with the tapped context.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.view.View;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.CommonDialog;
import com.quanoto.modules.dialog.builder.ItemDialogBuilder;
import com.quanoto.modules.dialog.callback.OnItemClickListener;
import com.quanoto.modules.dialog.config.DialogStyle;
import com.allania.base.service.qiyu.IKulaStartQiyuService;

public class OnlineCustomerItem extends DebugPanelBaseItem {
    public OnlineCustomerItem() {
        this.title = "在线客服环境选择";
        this.type = 2;
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setOnClickListener(final Context context, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
        ItemDialogBuilder itemDialogBuilder = new ItemDialogBuilder(context, DialogStyle.SELF_DEFINED);
        itemDialogBuilder.setTextMsgItems(new String[]{"线上(http://cs-online.example/)", "线上测试(http://cs-test.example/)", "预发布(http://cs-online.example/)"}, new OnItemClickListener() {
            @Override // com.quanoto.modules.dialog.callback.OnItemClickListener
            public final boolean onClick(CommonDialog commonDialog, View view, int i) {
                switch (i) {
                    case 0:
                        ServiceManager.getService(IKulaStartQiyuService.class).setQiyuEnvironment(context, "klzx");
                        return false;
                    case 1:
                        ServiceManager.getService(IKulaStartQiyuService.class).setQiyuEnvironment(context, "klzx");
                        return false;
                    case 2:
                        ServiceManager.getService(IKulaStartQiyuService.class).setQiyuEnvironment(context, "klzx");
                        return false;
                    // Any index outside 0..2 does nothing and returns false, like the handled
                    // cases.
                    default:
                        return false;
                }
            }
        });
        // The dialog title is assigned on the builder before build() is called, the point at which
        // the dialog is created from it.
        itemDialogBuilder.title = "七鱼SDK环境选择";
        itemDialogBuilder.build().show();
    }
}
