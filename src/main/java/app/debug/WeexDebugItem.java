/*
 * Debug panel switch for the weex debug flag, with its checked state read from preferences at
 * construction. Toggling it stores the new value. Running the item opens a fixed app link through
 * an ACTION_VIEW intent.
 */
package app.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

import app.util.PreferenceUtils;

/**
 * Debug panel switch item for the weex debugging mode.
 */
public final class WeexDebugItem extends DebugItem {
    /**
     * Loaded once when the class is initialized, with an empty default.
     */
    public static String devIpPath = PreferenceUtils.getStringOrDefault("weex_dev_ip_path", "");

    public WeexDebugItem() {
        title = "开启weex调试模式";
        checkable = true;
        itemType = 2;
        checked = isWeexDebugEnabled();
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback adapter) {
        boolean isActivity = context instanceof Activity;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("app://m.shop.example/member/activity/index.html?kpm=MjAxOA%3D%3D.MQ%3D%3D.aWNvbg%3D%3D.10"));
        // The intent gets no new-task flag, so starting it from a context that is not an Activity
        // may fail.
        context.startActivity(intent);
    }

    @Override
    public final void onToggle(boolean isChecked, DebugPanelAdapter.DebugPanelCallback adapter) {
        checked = isChecked;
        // Both the on-screen state and the stored "weex_debug_switch" preference are updated.
        PreferenceUtils.putBoolean("weex_debug_switch", isChecked);
    }

    /**
     * Defaults to false when the preference has never been set.
     */
    public static boolean isWeexDebugEnabled() {
        return PreferenceUtils.getBoolean("weex_debug_switch", false);
    }
}
