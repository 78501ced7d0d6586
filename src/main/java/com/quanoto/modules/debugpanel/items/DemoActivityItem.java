/*
 * Provides a debug entry whose tap starts TestActivity through its static launcher, using the
 * given context. The listener is unused.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.allania.star.modules.demo.TestActivity;

public class DemoActivityItem extends DebugPanelBaseItem {

    public DemoActivityItem() {
        this.title = "DemoActivity";
        this.type = 2;
    }

    @Override
    public void setOnClickListener(Context activity, DebugPanelAdapter.DebugPanelListener listener) {
        TestActivity.launchActivity(activity);
    }
}
