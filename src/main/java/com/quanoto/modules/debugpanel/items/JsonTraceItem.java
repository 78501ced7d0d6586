/*
 * Debug-panel toggle for JSON parse tracing that reads and writes the static
 * JsonParser.jsonDebugEnabled flag.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import app.util.AppHelper;
import app.json2.JsonParser;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class JsonTraceItem extends DebugPanelBaseItem {

    public JsonTraceItem() {
        hasSwitchBtn = true;
        title = "JSON数据解析跟踪开关";
        type = 2;
        isSwitchBtnOn = JsonParser.jsonDebugEnabled;
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener listener) {

    }

    @Override
    public void setSwitchBtnClickListener(boolean isOn, DebugPanelAdapter.DebugPanelListener listener) {
        isSwitchBtnOn = isOn;
        // The static flag is set directly and no restart is scheduled, unlike the image-size
        // toggle.
        JsonParser.jsonDebugEnabled = isOn;
        AppHelper.saveBoolean("pref_json_debug_switch", isOn);
    }
}
