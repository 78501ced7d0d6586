package debugitems;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

import app.debug.DebugItem;

/**
 * Debug panel row that crashes the app from a worker thread, beside the main-thread crash of
 * CrashTestItem.
 */
public final class ExtraCrashTestItem extends DebugItem {
    public ExtraCrashTestItem() {
        title = "测试子线程 CRASH";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        new Thread(() -> {
            throw new RuntimeException("This is a crash in a worker thread");
        }, "ExtraCrashTest").start();
    }
}
