package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.debugpanel.DialogTestActivity;

import app.debug.DebugItem;

/**
 * Panel row that opens the dialog-style test screen. DebugPanelAdapter loads it by name.
 */
public class CommonDialogItem extends DebugItem {
    public CommonDialogItem() {
        title = "CommonDialog";
        itemType = 2;
    }

    @Override
    public void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        DialogTestActivity.launchActivity(context);
    }
}
