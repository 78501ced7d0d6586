/*
 * Debug-panel switch row for WebView debugging, with an extra short message under the title. It
 * takes its starting state from WebCookieManager and saves toggles under "web_debug_switch".
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import app.util.AppHelper;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.net.cookie.WebCookieManager;

public class WebDebugSwitchItem extends DebugPanelBaseItem {

    public WebDebugSwitchItem() {
        title = "webview 调试开关";
        shortMsg = "另开启后webview刷新按钮将永驻~";
        hasSwitchBtn = true;
        type = 2;
        isSwitchBtnOn = WebCookieManager.isDebugEnable();
    }

    @Override
    public void setSwitchBtnClickListener(boolean isOpen, DebugPanelAdapter.DebugPanelListener clickListener) {
        // The row click is empty, so a change of state arrives only through this switch callback.
        this.isSwitchBtnOn = isOpen;
        AppHelper.saveBoolean("web_debug_switch", isSwitchBtnOn);
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener mListener) {

    }
}
