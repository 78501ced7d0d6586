/*
 * Non-interactive debug panel row of item type 1 that only shows the given name as its title;
 * executing it does nothing.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public final class LabelItem extends DebugItem {
    public LabelItem(String name) {
        this.title = name;
        this.itemType = 1;
    }

    @Override
    public void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        /* nothing */
    }
}
