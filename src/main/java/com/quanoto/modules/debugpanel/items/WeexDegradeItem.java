/*
 * Debug-panel switch row that reads and writes "weex_degrade_switch", so its state survives
 * between panel openings.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import app.util.AppHelper;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class WeexDegradeItem extends DebugPanelBaseItem {
    public WeexDegradeItem() {
        title = "开启weex降级";
        hasSwitchBtn = true;
        type = 2;
        // Defaults to off when nothing has been saved yet; the row click is empty and only the
        // switch changes state.
        isSwitchBtnOn = AppHelper.getBoolean("weex_degrade_switch", false);
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener clickListener) {
    }

    @Override
    public void setSwitchBtnClickListener(boolean isOpen, DebugPanelAdapter.DebugPanelListener clickListener) {
        this.isSwitchBtnOn = isOpen;
        AppHelper.saveBoolean("weex_degrade_switch", isSwitchBtnOn);
    }
}
