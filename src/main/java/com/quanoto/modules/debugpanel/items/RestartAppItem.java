/*
 * Debug panel row that, when tapped, hands the tapped context to RestartService.restartAppLater;
 * the panel listener is not used.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.tinker.service.RestartService;

public class RestartAppItem extends DebugPanelBaseItem {
    public RestartAppItem() {
        this.title = "重启App";
        this.type = 2;
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
        RestartService.restartAppLater(context);
    }
}
