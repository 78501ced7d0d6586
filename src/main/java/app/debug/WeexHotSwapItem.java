/*
 * Checkable debug-panel switch backed by the "appHotSwapAndroidWeexSwitch" preference, which
 * defaults to off. Construction loads the saved state, each toggle writes the new state to both
 * the field and the preference, and a plain tap does nothing.
 */
package app.debug;

import android.content.Context;

import app.util.PreferenceUtils;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public final class WeexHotSwapItem extends DebugItem {
    public WeexHotSwapItem() {
        title = "weex切换开关";
        checkable = true;
        itemType = 2;
        this.checked = PreferenceUtils.getBoolean("appHotSwapAndroidWeexSwitch", false);
    }

    @Override
    public final void onToggle(boolean checked, DebugPanelAdapter.DebugPanelCallback callback) {
        this.checked = checked;
        PreferenceUtils.putBoolean("appHotSwapAndroidWeexSwitch", checked);
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
    }
}
