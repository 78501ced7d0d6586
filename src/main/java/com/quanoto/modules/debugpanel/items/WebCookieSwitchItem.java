/*
 * Debug-panel switch row whose starting state comes from WebCookieManager and whose toggles are
 * saved under the "web_cookie_switch" key.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import app.util.AppHelper;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.net.cookie.WebCookieManager;

public class WebCookieSwitchItem extends DebugPanelBaseItem {

    public WebCookieSwitchItem() {
        title = "WebView Cookies开关";
        hasSwitchBtn = true;
        type = 2;
        isSwitchBtnOn = WebCookieManager.isWebCookieEnable();
    }

    @Override
    public void setSwitchBtnClickListener(boolean isOpen, DebugPanelAdapter.DebugPanelListener clickListener) {
        // Only the switch acts; the row click below does nothing. The field is updated first so
        // that the saved value matches the state being shown.
        this.isSwitchBtnOn = isOpen;
        AppHelper.saveBoolean("web_cookie_switch", isSwitchBtnOn);
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener mListener) {

    }
}
