/*
 * Checkable debug panel entry that mirrors the static JsonParser.jsonDebugEnabled flag. Toggling
 * updates the item, the flag and the pref_json_debug_switch preference together, and execute does
 * nothing.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import app.json2.JsonParser;
import app.util.PreferenceUtils;

public final class JsonDebugSwitchItem extends DebugItem {
    public JsonDebugSwitchItem() {
        this.checkable = true;
        this.title = "JSON数据解析跟踪开关";
        itemType = 2;
        checked = JsonParser.jsonDebugEnabled;
    }

    @Override
    public final void onToggle(boolean isChecked, DebugPanelAdapter.DebugPanelCallback callback) {
        this.checked = isChecked;
        JsonParser.jsonDebugEnabled = isChecked;
        // The static flag affects only the running process; the preference stores the value as
        // well.
        PreferenceUtils.putBoolean("pref_json_debug_switch", isChecked);
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {

    }
}
