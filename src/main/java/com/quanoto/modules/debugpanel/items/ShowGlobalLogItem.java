package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import com.quanoto.app.AppUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class ShowGlobalLogItem extends DebugPanelBaseItem {
    public ShowGlobalLogItem() {
        this.title = "开启全局Log开关";
        this.hasSwitchBtn = true;
        this.type = 2;
        // The initial state comes from the global flag; toggling flips that flag and the row's state.
        this.isSwitchBtnOn = AppUtils.isGlobalLogOn();
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setSwitchBtnClickListener(boolean z, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
        AppUtils.globalLogSwitch(z);
        this.isSwitchBtnOn = z;
    }
}
