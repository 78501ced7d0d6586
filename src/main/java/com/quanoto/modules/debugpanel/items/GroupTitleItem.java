/*
 * Provides a type 1 header row that carries only its title. It has no switch, and tapping it does
 * nothing.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class GroupTitleItem extends DebugPanelBaseItem {

    public GroupTitleItem(String title) {
        this.title = title;
        this.type = 1;
    }

    @Override
    public void setOnClickListener(Context activity, DebugPanelAdapter.DebugPanelListener listener) {
    }
}
