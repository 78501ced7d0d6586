/* Stand-in for com.taobao.android.dinamicx.DXGlobalInitConfig (DinamicX SDK, not served to this build): the global setup the app hands to DinamicXEngine.initialize. */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

public class DXGlobalInitConfig {
    public final Builder builder;

    DXGlobalInitConfig(Builder builder) { this.builder = builder; }

    public static class Builder {
        public DXLongSparseArray<IDXBuilderWidgetNode> dxWidgetMap;
        public DXLongSparseArray<IDXDataParser> dxDataParserMap;
        public IDXWebImageInterface dxWebImageInterface;
        public Object appMonitor;
        public DXRemoteLogImpl remoteDebugLog;
        public boolean isDebug;
        public DXHttpLoader dxDownloader;
        public DXUmbrellaImpl umbrellaImpl;

        public DXGlobalInitConfig build() { return new DXGlobalInitConfig(this); }
    }
}
