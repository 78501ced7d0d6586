/*
 * Checkable debug-panel switch backed by the "weex_degrade_switch" preference, which defaults to
 * off. Construction loads the saved state, each toggle stores the new state in both the field and
 * the preference, and a tap does nothing.
 */
package app.debug;

import android.content.Context;

import app.util.PreferenceUtils;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public final class WeexDegradeItem extends DebugItem {
    public WeexDegradeItem() {
        title = "开启weex降级";
        checkable = true;
        itemType = 2;
        this.checked = PreferenceUtils.getBoolean("weex_degrade_switch", false);
    }

    @Override
    public final void onToggle(boolean checked, DebugPanelAdapter.DebugPanelCallback callback) {
        this.checked = checked;
        PreferenceUtils.putBoolean("weex_degrade_switch", checked);
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
    }
}
