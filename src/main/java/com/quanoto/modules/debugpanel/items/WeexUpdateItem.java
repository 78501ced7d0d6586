/*
 * Debug-panel switch row backed by the "appHotSwapAndroidWeexSwitch" key, read here and written on
 * each toggle.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import app.util.AppHelper;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class WeexUpdateItem extends DebugPanelBaseItem {
    public WeexUpdateItem() {
        title = "weex切换开关";
        hasSwitchBtn = true;
        type = 2;
        // Reads the same key that setSwitchBtnClickListener saves, defaulting to false, so a
        // reopened panel shows the last choice.
        isSwitchBtnOn = AppHelper.getBoolean("appHotSwapAndroidWeexSwitch", false);
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener clickListener) {
    }

    @Override
    public void setSwitchBtnClickListener(boolean isOpen, DebugPanelAdapter.DebugPanelListener clickListener) {
        this.isSwitchBtnOn = isOpen;
        AppHelper.saveBoolean("appHotSwapAndroidWeexSwitch", isSwitchBtnOn);
    }
}
