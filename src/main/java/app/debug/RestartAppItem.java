/*
 * Debug-panel entry whose tap asks the restart service to restart the app later. The panel
 * callback is not used.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.tinker.service.RestartService;

public final class RestartAppItem extends DebugItem {
    public RestartAppItem() {
        title = "重启App";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        RestartService.restartAppLater(context);
    }
}
