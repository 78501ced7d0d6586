/*
 * Debug panel switch whose checked state mirrors the stored WebView debug flag; toggling it writes
 * the new value to preferences.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

import app.util.PreferenceUtils;
import app.web.WebFeatureSwitches;

/**
 * Debug panel switch item for toggling WebView debugging mode.
 */
public final class WebViewDebugSwitchItem extends DebugItem {
    public WebViewDebugSwitchItem() {
        title = "webview 调试开关";
        description = "另开启后webview刷新按钮将永驻~";
        checkable = true;
        itemType = 2;
        // The initial state is read when the item is constructed, so later changes made elsewhere
        // are not reflected.
        checked = WebFeatureSwitches.isWebDebugEnabled();
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback adapter) {
    }

    @Override
    public final void onToggle(boolean isChecked, DebugPanelAdapter.DebugPanelCallback adapter) {
        // Both the on-screen state and the stored "web_debug_switch" preference are updated.
        checked = isChecked;
        PreferenceUtils.putBoolean("web_debug_switch", isChecked);
    }
}
