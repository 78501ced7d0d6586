/*
 * Adds a debug-panel entry whose action throws an uncaught RuntimeException on the calling thread,
 * so the app's crash path can be triggered on demand.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class TestJavaCrashViewItem extends DebugPanelBaseItem {

    public TestJavaCrashViewItem() {
        title = "测试JAVA CRASH";
        type = 2;
    }

    @Override
    public void setOnClickListener(final Context context, final DebugPanelAdapter.DebugPanelListener listener) {
        throw new RuntimeException("This is a crash");
    }
}
