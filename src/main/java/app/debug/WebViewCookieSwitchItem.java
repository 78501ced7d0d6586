/*
 * Debug panel switch whose checked state mirrors the stored WebView cookie flag; toggling it
 * writes the new value to preferences.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

import app.util.PreferenceUtils;
import app.web.WebFeatureSwitches;

/**
 * Debug panel switch item for toggling WebView cookie injection.
 */
public final class WebViewCookieSwitchItem extends DebugItem {
    public WebViewCookieSwitchItem() {
        title = "WebView Cookies开关";
        checkable = true;
        itemType = 2;
        // The initial state is read when the item is constructed, so later changes made elsewhere
        // are not reflected.
        checked = WebFeatureSwitches.isCookieEnabled();
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback adapter) {
    }

    @Override
    public final void onToggle(boolean isChecked, DebugPanelAdapter.DebugPanelCallback adapter) {
        // Both the on-screen state and the stored "web_cookie_switch" preference are updated.
        checked = isChecked;
        PreferenceUtils.putBoolean("web_cookie_switch", isChecked);
    }
}
