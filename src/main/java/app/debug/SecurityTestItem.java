/*
 * Checkable debug-panel switch backed by the "debug_security" preference, which defaults to off.
 * The constructor loads the saved state, each toggle updates the checked field and saves it, and a
 * plain tap does nothing.
 */
package app.debug;

import android.content.Context;

import app.util.PreferenceUtils;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public final class SecurityTestItem extends DebugItem {
    public SecurityTestItem() {
        title = "霸下测试开关";
        itemType = 2;
        checkable = true;
        checked = PreferenceUtils.getBoolean("debug_security", false);
    }

    @Override
    public final void onToggle(boolean checked, DebugPanelAdapter.DebugPanelCallback callback) {
        this.checked = checked;
        PreferenceUtils.putBoolean("debug_security", checked);
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
    }
}
