/*
 * Debug panel entry whose execute step throws an unchecked RuntimeException, crashing the calling
 * thread unless something above catches it.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public final class CrashTestItem extends DebugItem {
    public CrashTestItem() {
        title = "测试JAVA CRASH";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        throw new RuntimeException("This is a crash");
    }
}
