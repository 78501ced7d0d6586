/*
 * Debug-panel row whose switch saves the weex debug flag and whose click opens a fixed app-scheme
 * page through an ACTION_VIEW intent.
 */
package com.quanoto.modules.debugpanel.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.AppHelper;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class WeexDebugItem extends DebugPanelBaseItem {
    /**
     * Read from AppHelper once, when the class is initialized, with an empty default.
     */
    public static String sDebugPath = AppHelper.getString("weex_dev_ip_path", "");
    public static String DEBUG_PATH_PREFRE_FORMAT = "http://%s:8082/dist/weex/modules/";

    public WeexDebugItem() {
        title = "开启weex调试模式";
        hasSwitchBtn = true;
        type = 2;
        isSwitchBtnOn = isWeexDebug();
    }

    /**
     * Reads the same key the switch writes, defaulting to false, so the constructor and any static
     * caller see the last toggled value.
     */
    public static boolean isWeexDebug(){
        return AppHelper.getBoolean("weex_debug_switch", false);
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener clickListener) {
        boolean bool = context instanceof Activity;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("shopapp://m.shop.example/member/activity/index.html?kpm=MjAxOA%3D%3D.MQ%3D%3D.aWNvbg%3D%3D.10");
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void setSwitchBtnClickListener(boolean isOpen, DebugPanelAdapter.DebugPanelListener clickListener) {
        this.isSwitchBtnOn = isOpen;
        AppHelper.saveBoolean("weex_debug_switch", isSwitchBtnOn);
    }
}
