/* Stand-in for com.taobao.android.dinamicx.DinamicXEngine (DinamicX SDK, not served to this build): the engine of one business type: its config, widget builders and notification centre. */
package com.taobao.android.dinamicx;

import android.content.Context;
import com.taobao.android.dinamicx.notification.DXNotificationCenter;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import java.util.HashMap;
import java.util.Map;

public class DinamicXEngine {
    public static Context context;
    public static DXGlobalInitConfig globalConfig;
    public final DXEngineConfig config;
    public final Map<Long, IDXBuilderWidgetNode> widgetNodeMap = new HashMap<>();
    public final Map<Long, IDXEventHandler> eventHandlerMap = new HashMap<>();
    public final DXNotificationCenter dxNotificationCenter = new DXNotificationCenter();

    public DinamicXEngine(DXEngineConfig config) { this.config = config; }

    public DXEngineConfig getConfig() { return config; }

    public static void initialize(Context appContext, DXGlobalInitConfig config) {
        context = appContext;
        globalConfig = config;
    }
}
