/*
 * Provides a switch entry that stores its state under the "debug_security" preference. When no
 * value has been saved yet, the initial state is UrlUtils.DEBUG. A tap does nothing, so only the
 * switch acts.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class DebugSecurityItem extends DebugPanelBaseItem {
    public DebugSecurityItem() {
        this.title = "霸下测试开关";
        this.type = 2;
        this.hasSwitchBtn = true;
        this.isSwitchBtnOn = AppHelper.getBoolean("debug_security", UrlUtils.DEBUG);
    }

    public void setSwitchBtnClickListener(boolean isSwitchBtnOn, DebugPanelAdapter.DebugPanelListener listener) {
        // The field and the stored preference are updated together, so the row redraws with the
        // same state that later reads will see.
        this.isSwitchBtnOn = isSwitchBtnOn;
        AppHelper.saveBoolean("debug_security", isSwitchBtnOn);
    }

    public void setOnClickListener(Context activity, DebugPanelAdapter.DebugPanelListener listener) {
    }
}
