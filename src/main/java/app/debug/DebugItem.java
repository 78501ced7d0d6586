/*
 * Base for debug-panel entries. Subclasses fill in title, description, checkable state and type,
 * implement execute for taps, and may override onToggle for checkable switches.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public abstract class DebugItem {
    public String title;
    public String description;
    public boolean checkable;
    public boolean checked;
    public int itemType;

    public DebugItem() {
    }

    /**
     * The default does nothing, so items that are not checkable simply ignore toggles.
     */
    public void onToggle(boolean checked, DebugPanelAdapter.DebugPanelCallback callback) {

    }

    public abstract void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback);
}
