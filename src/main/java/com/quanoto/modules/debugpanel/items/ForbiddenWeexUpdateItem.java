/*
 * Provides a switch entry backed by the "forbidden_weex_check_update" boolean preference, which
 * defaults to false when unset. Toggling it updates the field and the stored value together, and a
 * tap on the row does nothing.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import app.util.AppHelper;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

/**
 * 禁用weex检测更新
 */
public class ForbiddenWeexUpdateItem extends DebugPanelBaseItem {

    public ForbiddenWeexUpdateItem() {
        this.title = "禁用weex检测更新";
        this.hasSwitchBtn = true;
        this.type = 2;
        this.isSwitchBtnOn = AppHelper.getBoolean("forbidden_weex_check_update", false);
    }

    @Override
    public void setSwitchBtnClickListener(boolean isSwitchBtnOn, DebugPanelAdapter.DebugPanelListener listener) {
        this.isSwitchBtnOn = isSwitchBtnOn;
        AppHelper.saveBoolean("forbidden_weex_check_update", isSwitchBtnOn);
    }

    @Override
    public void setOnClickListener(Context activity, DebugPanelAdapter.DebugPanelListener listener) {
    }
}
